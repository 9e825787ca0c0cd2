/*
 * Serves two roles, chosen by what target holds. onComplete treats it as a SceneListFragment and
 * ends that fragment's load-more, while handleError treats it as a ConvertTask and reports the
 * failed download to SceneRepository.
 */
package app.scene.ui

import app.audio.ConvertTask
import app.audio.SceneListener
import app.audio.SceneRepository
import app.course.listeners.AppProvider
import app.sequence.DeferredAction
import cn.ps.audioscene.fragment.SceneListFragment

class ErrorCallbackHandler(
    var target: Any? = null,
    val id: Int = 1,
) : SceneListener {

    override fun onComplete() {
        (target as SceneListFragment).adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Any other target type makes this cast throw ClassCastException.
     */
    fun handleError(e: Exception) {
        e.printStackTrace()
        val task = target as ConvertTask
        val action = DeferredAction(task, 16)
        val action2 = AppProvider(12)
        SceneRepository.onDownloadFailed(
            task.audioData,
            null,
            task.progressCallback,
            action,
            action2,
            task.isVideoScene
        )
    }

}
