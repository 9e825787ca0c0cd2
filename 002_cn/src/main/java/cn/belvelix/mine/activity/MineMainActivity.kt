/*
 * Hosts the home fragment of this module. Each onCreateInit replaces whatever is in flContainer
 * with a new MineHomeFragment. The empty setStateBar leaves the status bar unchanged.
 */
package cn.belvelix.mine.activity

import android.os.Bundle
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.submitFragmentTransaction
import cn.belvelix.mine.databinding.MineActivityMainBinding
import cn.belvelix.mine.fragment.MineHomeFragment

class MineMainActivity : BaseActivity<MineActivityMainBinding>() {
    override fun initBinding(): MineActivityMainBinding {
        return MineActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        submitFragmentTransaction { replace(binding.flContainer.id,MineHomeFragment()) }
    }

    override fun setStateBar() {}

}
