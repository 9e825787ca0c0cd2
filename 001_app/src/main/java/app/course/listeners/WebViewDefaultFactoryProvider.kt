/*
 * Returns WebViewActivity's default ViewModelProvider.Factory each time invoke runs, as a
 * no-argument function returning Any.
 */
package app.course.listeners

import cn.ps.audioscene.activity.WebViewActivity

/**
 * WebViewActivity 默认 ViewModelProvider.Factory 提供器。
 */
internal class WebViewDefaultFactoryProvider(private val activity: WebViewActivity) :
    Function0<Any> {
    override fun invoke(): Any =
        activity.getDefaultViewModelProviderFactory()
}
