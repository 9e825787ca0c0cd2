/*
 * Returns CourseDetailActivity's default ViewModelProvider.Factory each time invoke runs, as a
 * no-argument function returning Any.
 */
package app.course.listeners

import cn.ps.audioscene.activity.CourseDetailActivity

/**
 * CourseDetailActivity 默认 ViewModelProvider.Factory 提供器。
 */
internal class CourseDetailDefaultFactoryProvider(private val activity: CourseDetailActivity) :
    Function0<Any> {
    override fun invoke(): Any =
        activity.getDefaultViewModelProviderFactory()
}
