/*
 * Hosts the tools screen by placing a new ToolsMainFragment into its root view, and leaves status
 * bar styling as it is.
 */
package cn.belvelix.tools.activity

import android.os.Bundle
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.submitFragmentTransaction
import cn.belvelix.tools.databinding.ToolsActivityMainBinding
import cn.belvelix.tools.fragment.ToolsMainFragment

class ToolsMainActivity : BaseActivity<ToolsActivityMainBinding>() {

    override fun initBinding() = ToolsActivityMainBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // This runs on every creation, so after recreation a new fragment replaces the restored
        // one.
        submitFragmentTransaction{
            replace(binding.root.id, ToolsMainFragment())
        }
    }

    override fun setStateBar() {
    }
}
