/*
 * Inflates the play settings layout and makes the status bar fully transparent. No listeners or
 * data are set up in onCreateInit.
 */
package cn.belvelix.mine.activity

import android.os.Bundle
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.mine.databinding.MineActivityPlaySettingsBinding
import com.jaeger.library.StatusBarUtil

class PlaySettingsActivity : BaseActivity<MineActivityPlaySettingsBinding>() {

    override fun initBinding()= MineActivityPlaySettingsBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {

    }

    override fun setStateBar() {
        StatusBarUtil.setTranslucent(this, 0)
    }
}
