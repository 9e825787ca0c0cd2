/*
 * Activity that inflates its view binding and, on creation, fills its root view with a new
 * ExploreFragment; its status bar hook does nothing.
 */
package cn.belvelix.explore.activity

import android.os.Bundle
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.submitFragmentTransaction
import cn.belvelix.explore.databinding.ExploreActivityMainBinding
import cn.belvelix.explore.fragment.ExploreFragment

class ExploreMainActivity : BaseActivity<ExploreActivityMainBinding>() {

    override fun initBinding(): ExploreActivityMainBinding {
        return ExploreActivityMainBinding.inflate(layoutInflater)
    }

    override fun setStateBar() {

    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        submitFragmentTransaction(this) {
            // The binding's root view is the fragment container, addressed by its id.
            replace(binding.root.id, ExploreFragment())
        }
    }

}
