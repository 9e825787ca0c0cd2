/*
 * Drives the tools home screen: three rows route to the sleep, breath and concentration pages, a
 * version row shows a "newest version" toast, and text views show sign-in statistics. refreshData
 * runs on every onResume and again whenever a login-success string event arrives on LiveEventBus.
 * When logged out it writes zeros and stops; otherwise it makes sure a base URL exists and
 * subscribes a SignInInfoObserver, built with this fragment's view model, to the sign-in info
 * request. The view model's liveData is observed in initViews and mirrored into tvSignTime.
 */
package cn.ps.tools.fragment

import androidx.fragment.app.viewModels
import androidx.transition.D_2
import api.ApiConfig
import cn.ps.common.base.BaseFragment
import cn.ps.common.router.RouterPath
import cn.ps.common.util.ToastUtil
import cn.ps.tools.R
import cn.ps.tools.viewmodel.ToolsMainViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import common.I18nResBridge
import app.common.SessionManager
import databinding.ToolsMainBinding
import event.PageEvent
import app.handler.ApiHolder
import observer.SignInInfoObserver
import app.context.AppUiUtils
import util.composeMaybe
import util.getSharedPrefString

class ToolsMainFragment : BaseFragment<ToolsMainBinding>() {

    private val viewModel by viewModels<ToolsMainViewModel>()

    override fun createBinding(): ToolsMainBinding = ToolsMainBinding.inflate(layoutInflater)


    /**
     * 初始化视图
     */
    override fun initViews() {
        // Bound to the fragment's lifecycle; a null value makes the text null, so the view shows
        // empty text.
        viewModel.liveData.observe(this) { info ->
            binding.tvSignTime.text = info?.toString()
        }

        binding.llSleepTool.run {
            setOnClickListener {
                ARouter.getInstance().build(RouterPath.AppModule.SleepGuideFragment).navigation()
            }
        }

        binding.llBreathTool.run {
            setOnClickListener {
                ARouter.getInstance().build(RouterPath.AppModule.BreathFragment).navigation()
            }

        }
        binding.llConcentrationTool.run {
            setOnClickListener {
                ARouter.getInstance().build(RouterPath.AppModule.ConcentrationFragment).navigation()
            }
        }

        D_2.f(binding.llAppVersion) {
            ToastUtil.showShort(I18nResBridge.string(R.string.tip_message_is_newest_version))
        }

        // Reloads right after login so the zeros are replaced without waiting for the next
        // onResume.
        LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).observe(this) {
            refreshData()
        }

    }

    /**
     * 初始化数据视图
     */
    override fun initData() {
    }

    fun refreshData() {
        // Logged out: all four fields get "0" plus the same string resource, and no request is
        // sent.
        if (!SessionManager.isLoggedIn()) {
            binding.tvDurNeedTotal.text = "0${I18nResBridge.string(2131755392)}"
            binding.tvDurNeedToday.text = "0${I18nResBridge.string(2131755392)}"
            binding.tvSignDayTotal.text = "0${I18nResBridge.string(2131755392)}"
            binding.tvSignTime.text = "0${I18nResBridge.string(2131755392)}"
            return
        }

        val model = viewModel
        if (!SessionManager.isLoggedIn()) {
            return
        }
        val host = ApiConfig.baseUrl
        // A default is assigned only when no base URL is set; a non-blank configured value is left
        // untouched.
        if (host.isNullOrBlank()) {
            // 读取已保存的接口地址，但始终使用默认地址
            val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            savedHost?.length
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }
        // The request goes through composeMaybe before subscribing, and the observer is given this
        // fragment's view model.
        composeMaybe(ApiHolder.api.getSignInInfo()).subscribe(SignInInfoObserver(model))
    }

    /**
     * Each return to the foreground logs a "Tool" page event and then refreshes the statistics.
     */
    override fun onResume() {
        super.onResume()
        AppUiUtils.trackEvent(null, PageEvent("Tool"), null)
        refreshData()
    }
}
