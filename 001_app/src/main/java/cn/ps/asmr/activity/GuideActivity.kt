package cn.ps.asmr.activity

import adapter.GuidePagerAdapter
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import api.ApiConfig
import auth.AuthClient
import cn.ps.asmr.R
import cn.ps.asmr.viewmodel.GuideViewModel
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.widget.VpIndicator
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import app.context.AppUiUtils
import app.ui.binding.PagerLayoutBinding
import app.dispatch2.DispatchHolder
import app.common.LogUtil
import app.common.LoginResultHandler
import app.common.SessionManager
import helper.StatusBarHelper
import listener.PageChangeListener
import me.jessyan.autosize.internal.CustomAdapt
import app.handler.ApiHolder
import observer.LoginSuccessObserver
import res.ColorResolver
import util.CommonUtils

@Route(path = "/app/guide")
class GuideActivity : BaseActivity<PagerLayoutBinding>(), CustomAdapt {

    override fun getSizeInDp(): Float {
        return 780f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    private val viewModel by viewModels<GuideViewModel>()

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        System.exit(0)
    }

    override fun createBinding(): PagerLayoutBinding {
        val view = layoutInflater.inflate(2131558428, null, false)
        var id = 2131362121
        val indicator = AppUiUtils.findChildView(2131362121, view) as VpIndicator?
        if (indicator != null) {
            id = 2131362737
            val pager = AppUiUtils.findChildView(2131362737, view) as ViewPager?
            if (pager != null) {
                return PagerLayoutBinding(view as ConstraintLayout, indicator, pager)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        binding.indicator.setCount(3)
        binding.pager.adapter = GuidePagerAdapter(supportFragmentManager)
        binding.pager.addOnPageChangeListener(PageChangeListener(this, 2))
        if (SessionManager.isLoggedIn()) {
            viewModel.loadHome()
        } else {
            if ((BaseApplication.metaInfo?.view?.user_journey?.extra?.showLogin ?: 0) == 0) {
                LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).observe(this, LoginSuccessObserver(this, 1))
                LogUtil.logDebug("进入流程","Guide页游客登录")
                AppUiUtils.handleUiAction(null, DispatchHolder("AnonLogin"), null)
                val host: String? = ApiConfig.host
                if (host.isNullOrBlank()) {
                    // The saved host is read, but the default host is always applied
                    val savedHost: String? = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    savedHost?.length
                    ApiConfig.host = "http://203.0.113.10:81/asmr/"
                }
                CommonUtils.applySchedulers(ApiHolder.instance.service.guestLogin()).subscribe(LoginResultHandler(5))
            } else viewModel.hostChecked = true
        }
    }

    override fun initView() {
        AuthClient.setStatusBarColor(this, ColorResolver.getColor(this, R.color.color_E8F1F9))
        StatusBarHelper.setLightStatusBar(this)
    }
}
