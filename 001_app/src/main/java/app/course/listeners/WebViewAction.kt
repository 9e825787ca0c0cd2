/*
 * Runs one of two no-argument actions on WebViewActivity's dWebView and returns Unit. Kind 0 calls
 * D_2.o with the view and false, and any other kind posts ActionRunnable(activity, 5) to run after
 * 100 ms.
 */
package app.course.listeners

import cn.ps.audioscene.activity.WebViewActivity
import app.common.ActionRunnable

/**
 * WebViewActivity 的无参动作。
 *
 * 各分支 logic：
 *   kind=0：隐藏 WebView
 *   default：延迟 100ms 在 WebView 上执行 ActionRunnable
 */
class WebViewAction(
    private val activity: WebViewActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val r = Unit
        when (kind) {
            0 -> {
                val view = activity.binding.dWebView
                androidx.transition.D_2.o(view, false)
                return r
            }
            else -> {
                activity.binding.dWebView.postDelayed(
                    ActionRunnable(activity, 5), 100L
                )
                return r
            }
        }
    }
}
