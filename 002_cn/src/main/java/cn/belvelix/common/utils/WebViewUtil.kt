/*
 * Gathers the WebView client and settings that the web screens apply to their views. A screen
 * passes its view's settings to setWebSettings and installs the client from
 * getDefaultWebViewClient. The client uses the activity only to launch intents.
 */
package cn.belvelix.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView setup shared by the web pages (WebViewActivity, VipActivity).
 */
object WebViewUtil {
    private const val TAG = "WebViewUtil"

    /**
     * Pages load in the WebView itself; WeChat pay links go to the system, which opens WeChat.
     */
    fun getDefaultWebViewClient(activity: Activity): WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogUtil.d(TAG, "shouldOverrideUrlLoading: $url")
            // Returning true stops the WebView from loading the link itself, even when no app
            // takes it, so the current page stays. Returning false lets the WebView load any other
            // URL in place.
            return if (url != null && url.startsWith("weixin://wap/pay?")) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    LogUtil.w(TAG, "No app handles the pay link")
                }
                true
            } else {
                false
            }
        }
    }

    fun setWebSettings(settings: WebSettings) {
        settings.apply {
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
            // LOAD_NO_CACHE fetches every resource from the network and ignores cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
        }
    }
}
