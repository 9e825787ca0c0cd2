/*
 * Returns CompleteActivity's ViewModelStore when kind is 0, and its default CreationExtras for any
 * other kind, as a no-argument function returning Any.
 */
package app.course.listeners

import cn.ps.audioscene.activity.CompleteActivity

/**
 * CompleteActivity ViewModelStore / 默认 CreationExtras 提供器。
 */
internal class CompleteStoreProvider(private val activity: CompleteActivity, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.getViewModelStore()
            else -> activity.getDefaultViewModelCreationExtras()
        }
}
