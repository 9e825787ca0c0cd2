/*
 * Shows the user's totals for meditation, breathing, focus and sleep on the tools tab, and opens
 * each tool's screen on tap. The view model's statsData is observed once in onCreateInit, and
 * every fetch started by getStatsData updates the labels through that observer. Fetches run at
 * setup, after each login-success event and on every resume. A fetch that fails because the base
 * address is still blank is retried when the base-address-success event arrives.
 */
package cn.belvelix.tools.fragment

import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsFragmentMainBinding
import cn.belvelix.tools.viewmodel.ToolsMainViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class ToolsMainFragment : BaseFragment<ToolsFragmentMainBinding>() {

    private val viewModel: ToolsMainViewModel by viewModels()

    override fun initBinding(container: ViewGroup?): ToolsFragmentMainBinding {
        return ToolsFragmentMainBinding.inflate(layoutInflater)
    }

    override fun onCreateInit() {


        // Types other than the four listed map to null, so the safe call skips them and those
        // labels keep their text; the duration is divided by 60 before the unit string is
        // appended.
        viewModel.statsData.observe(this, Observer {
            it.data.forEach { stats ->
                when (stats.type) {
                    "meditation" -> binding.tvMeditationTime
                    "breath" -> binding.tvBreathTime
                    "focus" -> binding.tvConcentrationTime
                    "sleep" -> binding.tvSleepTime
                    else -> null
                }?.text =
                    "${stats.duration / 60}${TextStrings.getText(R.string.tools_main_stats_unit)}"
            }
        })

        // 专注
        binding.llConcentration.setOnClickListener {
            ARouter.getInstance().build("/tools/concentrate").navigation()
        }
        // 呼吸
        binding.llBreath.setOnClickListener {
            ARouter.getInstance().build("/tools/breath").navigation()
        }
        // 睡眠 
        binding.llSleep.setOnClickListener {
            ARouter.getInstance().build("/tools/sleep").navigation()
        }
        binding.llMeditation.click {
            // If any link in this chain is null, the tap does nothing; otherwise the category id
            // is passed as the explore page's id parameter.
            BaseApplication.meta?.view?.home?.extra?.meditationCategory?.let { id ->
                ARouter.getInstance().build("/explore/more")
                    .withString("/exploreParams/id", id)
                    .navigation()
            }

        }

        getStatsData()
        LiveEventBus.get<Any>("EVENT_LOGIN_SUCCESS").observe(this, Observer {
            getStatsData()
        })
    }

    private fun getStatsData() {
        try {
            viewModel.getStatistics()
        } catch (e: BlankBaseUrlException) {
            // 基础地址尚未获取时，等获取成功后再请求一次
            LiveEventBus.get<Any>("EVENT_GET_BASE_URL_SUCCESS")
                .observe(this, object : Observer<Any> {
                    // The observer removes itself before retrying, so only the first base-address
                    // event after a failure starts a fetch.
                    override fun onChanged(t: Any) {
                        LiveEventBus.get<Any>("EVENT_GET_BASE_URL_SUCCESS")
                            .removeObserver(this)
                        viewModel.getStatistics()
                    }
                })
        }
    }

    // The totals are fetched again whenever the tab shows, so a finished session counts at once.
    override fun onResume() {
        super.onResume()
        getStatsData()
    }

    override fun setStateBar() {
        // Colours the status bar white with alpha 0, then switches it to light mode to match the
        // white background.
        StatusBarUtil.setColor(mActivity,Color.WHITE,0)
        setStatusBarLightMode(mActivity)
    }

}
