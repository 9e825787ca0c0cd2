/*
 * Shows a web page in a DWebView, configured entirely from intent extras. navigation and the two
 * helper launchers build the intent. onCreateInit then styles the status bar and title bar from
 * those extras, installs the shared web client and settings, optionally sets an auth cookie, and
 * loads the URL. VipActivity reuses this setup by calling onCreateInit and passing the same extra
 * keys.
 */
package cn.belvelix.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import androidx.core.content.ContextCompat
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.databinding.CommonActivityWebviewBinding
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.WebViewUtil
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.getCustomerServiceUrl
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.common.utils.setVisible
import com.jaeger.library.StatusBarUtil
import wendu.dsbridge.DWebView

open class WebViewActivity : BaseActivity<CommonActivityWebviewBinding>() {

    companion object {

        private const val TAG = "WebViewActivity"

        const val URL = "URL"
        const val SET_TOKEN = "SET_TOKEN"
        const val TITLE = "TITLE"
        const val TITLE_BAR_BG = "TITLE_BAR_BG"
        const val TITLE_IV_LEFT_SRC = "TITLE_IV_LEFT_SRC"
        const val TITLE_COLOR = "TITLE_COLOR"
        const val STATE_BAR_COLOR = "STATE_BAR_COLOR"
        const val STATE_BAR_LIGHT_MODE = "STATE_BAR_LIGHT_MODE"
        const val SHOW_CUSTOMER_SERVICE = "SHOW_CUSTOMER_SERVICE"
        const val SHOW_TITLE_BAR = "SHOW_TITLE_BAR"

        /**
         * Only the optional extras given as non-null are written, so the reads in initView fall
         * back to their defaults for the rest. STATE_BAR_COLOR is never set from here.
         */
        fun navigation(
            activity: Activity,
            url: String,
            setToken: Boolean = false,
            showTitleBar: Boolean = false,
            title: String? = null,
            titleColor: Int? = null,
            titleBgColor: Int? = null,
            titleIvLeftSrc: Int? = null,
            stateBarLightMode: Boolean? = true,
            showCustomerService: Boolean? = false,
        ) {
            val intent = Intent(activity, WebViewActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(SET_TOKEN, setToken)
                putExtra(TITLE, title)
                putExtra(SHOW_TITLE_BAR, showTitleBar)
                titleBgColor?.let { putExtra(TITLE_BAR_BG, it) }
                titleColor?.let { putExtra(TITLE_COLOR, it) }
                titleIvLeftSrc?.let { putExtra(TITLE_IV_LEFT_SRC, it) }
                showCustomerService?.let { putExtra(SHOW_CUSTOMER_SERVICE, it) }
                putExtra(STATE_BAR_LIGHT_MODE, stateBarLightMode)
            }
            activity.startActivity(intent)
        }

        /**
         * Does nothing when the metadata lacks the customer service entry. Otherwise the page
         * opens with the token cookie and a titled bar.
         */
        fun navigateCustomerService(activity: Activity) {
            val customerService = BaseApplication.meta?.view?.h5_url?.extra?.customerService
            if (customerService != null) {
                navigation(
                    activity,
                    getCustomerServiceUrl(activity, customerService),
                    setToken = true,
                    showTitleBar = true,
                    title = "洗音客服",
                )
            }
        }

        /**
         * Same pattern for the feedback URL, which is passed as is rather than through
         * getCustomerServiceUrl.
         */
        fun navigateFeedback(activity: Activity) {
            val feeback = BaseApplication.meta?.view?.h5_url?.extra?.feeback
            if (feeback != null) {
                navigation(
                    activity,
                    feeback,
                    setToken = true,
                    showTitleBar = true,
                    title = "意见反馈",
                )
            }
        }
    }

    override fun initBinding() = CommonActivityWebviewBinding.inflate(layoutInflater)

    /**
     * Empty override; the status bar is styled in initView from the intent extras instead.
     */
    override fun setStateBar() {

    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // View styling runs before the web setup and reads only the intent extras and the
        // metadata.
        initView()
        binding.dWebView.webViewClient = WebViewUtil.getDefaultWebViewClient(this)
        WebViewUtil.setWebSettings(binding.dWebView.settings)
        val url = intent.getStringExtra(URL)
        // A null or blank URL leaves the web view empty without finishing the activity.
        if (!url.isNullOrBlank()) {
            LogUtil.i(TAG, "url: $url")
            // The cookie is set for the page's URL before loadUrl, so the first request already
            // carries it. With no login info the token part is empty, giving just
            // sw-authorization=.
            if (intent.getBooleanExtra(SET_TOKEN, false)) {
                CookieManager.getInstance().setCookie(url, "sw-authorization=${Loginer.getLoginInfo()?.token ?: ""}")
            }
            binding.dWebView.loadUrl(url)
        }
    }

    private fun initView() {
        val stateBarColor = intent.getIntExtra(STATE_BAR_COLOR, -1)
        if (stateBarColor != Int.MIN_VALUE) {
            StatusBarUtil.setColor(this, stateBarColor, 0)
        }
        if (intent.getBooleanExtra(STATE_BAR_LIGHT_MODE, true)) {
            setStatusBarLightMode(this)
        }
        val showTitleBar = intent.getBooleanExtra(SHOW_TITLE_BAR, false)
        binding.titleBar.setVisible(showTitleBar)
        binding.titleBar.setIvLeftOnClick {
            finish()
        }
        val titleBgColor = intent.getIntExtra(TITLE_BAR_BG, -1)
        if (titleBgColor != Int.MIN_VALUE) {
            binding.titleBar.setBgColor(titleBgColor)
        }
        intent.getStringExtra(TITLE)?.let { binding.titleBar.setTitle(it) }
        // When no TITLE_COLOR is passed, the colour color_457B9E is used. With no
        // TITLE_IV_LEFT_SRC, the blue back icon is used.
        val titleColor = intent.getIntExtra(TITLE_COLOR, ContextCompat.getColor(this, R.color.color_457B9E))
        if (titleColor != Int.MIN_VALUE) {
            binding.titleBar.setTitleColor(titleColor)
        }
        val titleIvLeftSrc = intent.getIntExtra(TITLE_IV_LEFT_SRC, R.mipmap.ic_back_blue)
        binding.titleBar.setIvLeftSrc(titleIvLeftSrc)

        val customerService = BaseApplication.meta?.view?.h5_url?.extra?.customerService
        // The contact button appears only when the caller asked for it and a non-blank service URL
        // is configured. Tapping it loads that URL in this same web view, so the back key then
        // returns to the earlier page.
        if (intent.getBooleanExtra(SHOW_CUSTOMER_SERVICE, false) && !customerService.isNullOrBlank()) {
            binding.clContactCustomerService.setVisible(true)
            binding.clContactCustomerService.click {
                findViewById<DWebView>(R.id.dWebView).loadUrl(getCustomerServiceUrl(this, customerService))
            }
        } else {
            binding.clContactCustomerService.setVisible(false)
        }
    }

    //监控 回退键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the web view's history; only when there is none does the key
        // reach the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<DWebView>(R.id.dWebView).canGoBack()) {
            findViewById<DWebView>(R.id.dWebView).goBack()
            true
        } else super.onKeyDown(keyCode, event)
    }

}
