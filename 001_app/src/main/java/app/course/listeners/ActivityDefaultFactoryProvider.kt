/*
 * Adapts SceneActivity to a no-argument function that returns the activity's default ViewModel
 * factory, read fresh on each call.
 */
package app.course.listeners

import androidx.lifecycle.ViewModelProvider
import cn.ps.audioscene.activity.SceneActivity

/**
 * Supplies SceneActivity's default ViewModel factory.
 */
class ActivityDefaultFactoryProvider(private val activity: SceneActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
