/*
 * Wraps a CoursePlayActivity so that invoke returns its default ViewModel provider factory.
 */
package app.course.listeners

import app.util.NoArgAction

import cn.ps.audioscene.activity.CoursePlayActivity

class ViewModelFactoryProvider(val activity: CoursePlayActivity):NoArgAction {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }

}
