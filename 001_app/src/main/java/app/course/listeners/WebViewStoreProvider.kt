/*
 * Returns WebViewActivity's ViewModelStore when kind is 0, and its default CreationExtras for any
 * other kind, as a no-argument function returning Any.
 */
package app.course.listeners

import cn.ps.audioscene.activity.WebViewActivity

/**
 * WebViewActivity ViewModelStore / 默认 CreationExtras 提供器。
 */
internal class WebViewStoreProvider(private val activity: WebViewActivity, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.getViewModelStore()
            else -> activity.getDefaultViewModelCreationExtras()
        }
}
