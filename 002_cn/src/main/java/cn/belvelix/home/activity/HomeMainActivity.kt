/*
 * Hosts the home screen by inflating its view binding and, on creation, placing a new HomeFragment
 * into the flContainer view. It overrides setStateBar with an empty body so the base class's
 * status-bar setup does not run.
 */
package cn.belvelix.home.activity

import android.os.Bundle
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.submitFragmentTransaction
import cn.belvelix.home.databinding.HomeActivityMainBinding
import cn.belvelix.home.fragment.HomeFragment

class HomeMainActivity : BaseActivity<HomeActivityMainBinding>() {
    override fun initBinding(): HomeActivityMainBinding {
        return HomeActivityMainBinding.inflate(layoutInflater)
    }

    override fun setStateBar() {}

    override fun onCreateInit(savedInstanceState: Bundle?) {
        submitFragmentTransaction {
            replace(binding.flContainer.id, HomeFragment())
        }
    }
}
