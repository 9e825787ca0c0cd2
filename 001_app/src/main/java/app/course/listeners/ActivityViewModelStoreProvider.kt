package app.course.listeners

import cn.ps.audioscene.activity.SceneActivity

/**
 * Supplies SceneActivity's ViewModel store ([kind] 0) or its default creation extras.
 */
class ActivityViewModelStoreProvider(private val activity: SceneActivity, private val kind: Int) : () -> Any {
    /**
     * Any kind other than 0 returns the creation extras. Callers cast the Any to the type they
     * expect.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
