/*
 * Runnable bound to an AudioElementController whose id picks the job: 0 adds or updates a view for
 * each audio element of the current scene, and any other id scrolls the audio row to its right
 * end.
 */
package app.scene2

import android.view.View
import app.scene.SceneManagerHolder

class AudioLoadTask(val controller: AudioElementController, val id: Int) : Runnable {

    override fun run() {
        val audioController = controller
        when (id) {
            0 -> {
                val sceneManager = SceneManagerHolder.sceneManager
                // A null audio list adds nothing, but a null element inside it throws.
                sceneManager.currentScene.audio?.forEach { audio ->
                    audioController.addOrUpdateAudio(audio!!)
                }
            }
            else -> audioController.binding.audioListLayoutForScroll.fullScroll(View.FOCUS_RIGHT)
        }
    }
}
