/*
 * Returns CompleteActivity's default ViewModelProvider.Factory each time invoke runs, as a
 * no-argument function returning Any.
 */
package app.course.listeners

import cn.ps.audioscene.activity.CompleteActivity

/**
 * CompleteActivity 默认 ViewModelProvider.Factory 提供器。
 */
internal class CompleteDefaultFactoryProvider(private val activity: CompleteActivity) :
    Function0<Any> {
    override fun invoke(): Any =
        activity.getDefaultViewModelProviderFactory()
}
