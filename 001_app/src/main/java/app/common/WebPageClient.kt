/*
 * Keeps a WebViewActivity's loading indicator and two callbacks in step with page loads. A page
 * start shows the indicator and calls onStarted. A finished page, a load error or an SSL error
 * hides the indicator and calls onFinished. SSL errors cancel the load instead of proceeding, and
 * WeChat pay links are sent out of the WebView to an external app. Every event is logged under one
 * tag.
 */
package app.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.ps.audioscene.activity.WebViewActivity
import app.course.listeners.WebViewAction

/**
 * 默认的 WebViewClient
 *
 */
class WebPageClient(
    val activity: WebViewActivity,
    val onFinished: WebViewAction,
    val onStarted: WebViewAction) : WebViewClient() {

    /**
     * Log tag for every message from this client.
     */
    val tag = "DefaultWebViewClient"

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        LogUtil.logD(tag, "onPageFinished: $url")
        // The indicator is hidden before onFinished is called.
        activity.hideLoading()
        onFinished.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LogUtil.logD(tag, "onPageStarted: $url")
        activity.showLoading()
        onStarted.invoke()
    }

    /**
     * The four-argument overload is used here. A failed load reaches callers through onFinished,
     * the same way a finished page does.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        activity.hideLoading()
        onFinished.invoke()
        LogUtil.logW(tag, "onReceivedError, error: $errorCode::$description")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling refuses the certificate, so the page does not load, and callers see only
        // onFinished.
        handler?.cancel()
        LogUtil.logW(tag, "onReceivedSslError: $error")
        activity.hideLoading()
        onFinished.invoke()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        LogUtil.logD(tag, "shouldOverrideUrlLoading: $url")
        // The indicator is shown for every intercepted URL. The pay branch hides it again because
        // no page load follows.
        activity.showLoading()
        // WeChat pay links go to the system through ACTION_VIEW. Returning true stops the WebView
        // from loading the scheme itself, and the link is dropped if no app handles it. Other
        // URLs return false and load in the WebView.
        return if (url.startsWith("weixin://wap/pay?")) {
            activity.hideLoading()
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtil.logW(tag, "No app handles the pay link")
            }
            true
        } else {
            false
        }
    }
}
