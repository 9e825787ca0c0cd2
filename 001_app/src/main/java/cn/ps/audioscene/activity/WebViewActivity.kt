/*
 * Hosts a configurable WebView page. Routing extras set the URL, the title bar look, the status
 * bar and whether the page is a VIP purchase page. initData applies these after injection, can
 * write the login token into a cookie for the URL, loads the page and listens for payment results.
 * The back key walks the WebView history before leaving. needVipCheck, paySuccess and
 * payFailReason are read in onDestroy to choose which purchase outcome event to send.
 */
package cn.ps.audioscene.activity

import analytics.TrackEvent
import android.graphics.Color
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import bars.BarUtils
import cn.ps.asmr.R
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.AliPayResult
import cn.ps.common.viewmodel.WebViewViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import core.AppContextProvider
import app.context.AppUiUtils
import databinding.WebViewBinding
import app.ui2.CallbackDispatcher
import helper.EnvUtils
import helper.UserSession
import app.common.WebPageClient
import app.course.listeners.AliPayResultObserver
import app.course.listeners.PaymentJsBridge
import app.course.listeners.WebViewAction
import res.ColorResolver

/**
 * Reachable through this route, and every field marked JvmField below can be overridden by a
 * launch extra.
 */
@Route(path = "/common/webView")
class WebViewActivity : BaseActivity<WebViewBinding>() {

    // ============ ARouter 参数 ============

    @JvmField
    var url: String? = null

    /**
     * When true, the login token is written as a cookie for the URL before the page loads.
     */
    @JvmField
    var setToken: Boolean = true

    @JvmField
    var showTitleBar: Boolean = true

    @JvmField
    var titleBarBgColor: Int = Color.WHITE

    @JvmField
    var titleText: String? = null

    /**
     * This default is resolved from the app context when the activity is created, before injection
     * can replace it.
     */
    @JvmField
    var titleColor: Int = ColorResolver.getColor(AppContextProvider.getContext(), R.color.color_457B9E)

    @JvmField
    var titleLeftIconRes: Int = 2131624053

    @JvmField
    var statusBarColor: Int = Color.WHITE

    /**
     * When true, initData also sets a light status bar; initView sets one regardless of this flag.
     */
    @JvmField
    var statusBarLightMode: Boolean = false

    @JvmField
    var showCustomerService: Boolean = false

    /**
     * Combined with the user's VIP state in initData to decide needVipCheck.
     */
    @JvmField
    var isVipPage: Boolean = false

    // ============ 运行时状态 ============

    val webViewModel by viewModels<WebViewViewModel>()

    /** 需要 VIP 检查 */
    var needVipCheck: Boolean = false

    /** 支付是否成功 */
    var paySuccess: Boolean = false

    /** 支付失败原因 */
    var payFailReason: String? = null

    // ============ 生命周期 ============

    override fun onDestroy() {
        super.onDestroy()
        // Outcome events are sent only when this visit needed a VIP check. A missing failure
        // reason is reported as Cancel, so leaving without success and without a reason counts as
        // a cancellation.
        if (needVipCheck) {
            if (paySuccess) {
                val event = TrackEvent("VipSuc")
                event.put("SkuRefID", "")
                AppUiUtils.handleUiAction(null, event, null)
            } else {
                val finalReason = payFailReason ?: "Cancel"
                val event = TrackEvent("VipFailed")
                event.putAll("SkuRefID" to "", "Reasons" to finalReason)
                AppUiUtils.handleUiAction(null, event, null)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back moves through the page's own history while there is any; only when there is none
        // does the key reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ============ BaseActivity 实现 ============

    override fun createBinding(): WebViewBinding {
        // 逐个查找布局中的必需视图，缺失时抛出异常
        val view = layoutInflater.inflate(2131558471, null, false)
        // missingId is advanced before each lookup, so the exception names the first required view
        // that is missing.
        var missingId = 2131361922
        val layout = AppUiUtils.findChildViewById<ConstraintLayout>(2131361922, view)
        if (layout != null) {
            missingId = 2131361966
            val webView = AppUiUtils.findChildViewById<WebView>(2131361966, view)
            if (webView != null) {
                missingId = 2131362156
                if (AppUiUtils.findChildViewById<ImageView>(2131362156, view) != null) {
                    missingId = 2131362514
                    val titleBar = AppUiUtils.findChildViewById<CommonTitleBar>(2131362514, view)
                    if (titleBar != null) {
                        missingId = 2131362581
                        if (AppUiUtils.findChildViewById<TextView>(2131362581, view) != null) {
                            missingId = 2131362582
                            if (AppUiUtils.findChildViewById<TextView>(2131362582, view) != null) {
                                // Only four views go into the binding. The image view and the two
                                // text views are checked for presence alone.
                                return WebViewBinding(view as ConstraintLayout, layout, webView, titleBar)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // Injection comes first, so every later step uses the routed values rather than the field
        // defaults.
        ARouter.getInstance().inject(this)

        // 初始化状态栏
        BarUtils.setStatusBarColor(this, statusBarColor)
        if (statusBarLightMode) {
            EnvUtils.setLightStatusBar(this)
        }

        // 初始化标题栏
        D_2.o(binding.titleBar, showTitleBar)
        binding.titleBar.setIvLeftOnClick(CallbackDispatcher(this, 8))
        binding.titleBar.setBgColor(titleBarBgColor)
        // A null title leaves whatever title the bar already shows.
        titleText?.let { binding.titleBar.setTitle(it) }
        binding.titleBar.setTitleColor(titleColor)
        binding.titleBar.setIvLeftSrc(titleLeftIconRes)
        D_2.o(binding.layout, false)

        // VIP检查
        val currentUser = UserSession.getLoginEvent()?.user
        // A check is needed only on a VIP page for a user who is not VIP, and a logged-out user
        // counts as not VIP. For example, isVipPage true with no session gives true.
        val needVipCheckValue = isVipPage && !(currentUser?.isVip ?: false)
        needVipCheck = needVipCheckValue

        if (needVipCheckValue) {
            // Such a visit sends the Vip tracking event and starts listening for VIP purchase
            // success, bound to this activity's lifecycle.
            AppUiUtils.handleUiAction(null, TrackEvent("Vip"), null)
            // 监听 VIP 购买结果
            LiveEventBus.get("EVENT_OPEN_VIP_SUCCESS", String::class.java).observe(this, AliPayResultObserver(this, 1))
        }

        // WebView 配置
        binding.webView.webViewClient = WebPageClient(this, WebViewAction(this, 1), WebViewAction(this, 0))

        // JavaScript, DOM storage, file and content access, zoom and multiple windows are enabled.
        // The cache mode is LOAD_NO_CACHE, so each load fetches the page again.
        binding.webView.settings.apply {
            allowContentAccess = true
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
        }

        // 加载页面
        if (!url.isNullOrBlank()) {
            // Runs only for a non-blank URL; a null or blank URL leaves the WebView empty. With
            // setToken, the cookie is sw-authorization set to the login token, or to an empty
            // value when logged out.
            if (setToken) {
                val token = UserSession.getLoginEvent()?.token ?: ""
                CookieManager.getInstance().setCookie(url, "sw-authorization=$token")
                CookieManager.getInstance().getCookie(url)
            }
            // The non-null assertion holds, because the enclosing check already ruled out null.
            binding.webView.loadUrl(url!!)
        }

        // JavaScript 接口
        binding.webView.addJavascriptInterface(PaymentJsBridge(), "")

        // 支付结果监听
        LiveEventBus.get(AliPayResult::class.java).observe(this, AliPayResultObserver(this, 0))
    }

    override fun initView() {
        // Runs the status bar and system UI setup, then always applies a light status bar,
        // whatever statusBarLightMode says.
        BarUtils.initStatusBar(this)
        BarUtils.initSystemUi(this)
        EnvUtils.setLightStatusBar(this)
    }
}
