/*
 * Builds the settings menu: onCreateInit gives each row of the inflated layout a click handler
 * that routes by ARouter path, opens a page through WebViewActivity, or opens the app market.
 * Account and play settings check Loginer.isLogin() at click time and post a NEED_LOGIN event
 * instead of navigating when signed out. The about text and the feedback row's visibility are
 * computed once, during setup.
 */
package cn.belvelix.mine.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.getPackageInfo
import cn.belvelix.common.utils.goMarket
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.common.utils.setVisible
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineActivitySettingsBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class SettingsActivity : BaseActivity<MineActivitySettingsBinding>() {

    override fun initBinding(): MineActivitySettingsBinding = MineActivitySettingsBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // 账号设置
        binding.itemAccountSettings.click {
            // When signed out, true is posted on the NEED_LOGIN channel and no route is opened.
            if (!Loginer.isLogin()) {
                LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
            } else {
                ARouter.getInstance().build("/mine/accountSettings")
                    .navigation()
            }
        }
        // 系统设置
        binding.itemSystemSettings.click {
            ARouter.getInstance().build("/mine/systemSettings")
                .navigation()
        }
        // 播放设置
        binding.itemPlaySettings.setOnClickListener {
            if (!Loginer.isLogin()) {
                LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
            } else {
                ARouter.getInstance().build("/mine/playSettings")
                    .navigation()
            }
        }
        // 关于
        getPackageInfo(this)?.versionName?.let { versionName ->
            binding.itemAbout.setTvRight(TextStrings.getText(getString(R.string.mine_about_version_prefix)) + versionName)
        }
        binding.itemAbout.setOnClickListener {
            ARouter.getInstance().build("/mine/about").navigation()
        }
        // 常见问题
        binding.itemCommonQuestion.click {
            WebViewActivity.navigateCustomerService(this)
        }
        // 反馈
        val feedbackUrl = BaseApplication.meta?.view?.h5_url?.extra?.feeback
        // A null anywhere in the meta chain, or a blank URL, hides the row and attaches no click
        // handler.
        if (feedbackUrl.isNullOrBlank()) {
            binding.itemFeedback.setVisible(false)
        } else {
            binding.itemFeedback.setVisible(true)
            binding.itemFeedback.click {
                WebViewActivity.navigateFeedback(this)
            }
        }
        // 评分
        binding.itemScore.setOnClickListener {
            goMarket(this)
        }
        // 退出登录
        binding.llLogout.click {
            // Signing out also closes this screen; when already signed out only a toast is shown
            // and the screen stays open.
            if (Loginer.isLogin()) {
                Loginer.logout()
                Toast.makeText(this, "您已退出登录", Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this, "您还未登录", Toast.LENGTH_LONG).show()
            }
        }

        binding.titleBar.setIvLeftOnClick {
            finish()
        }
    }

    override fun setStateBar() {
        // The status bar color is set before light mode is applied.
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        setStatusBarLightMode(this)
    }
}
