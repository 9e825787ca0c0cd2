/*
 * Applies audio-element updates to the horizontal row of views owned by AudioElementController,
 * choosing a role by id: 0 handles an AudioListChangeEvent, 1 refreshes one element by refid, and
 * any other id clears the row. Views are matched to elements through their tag, which
 * addOrUpdateAudio sets to the refid.
 */
package app.scene2

import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.transition.D_2
import app.common.AudioListChangeEvent
import app.common.logDebug
import app.scene.SceneManagerHolder

class AudioChangeObserver(val controller: AudioElementController, val id: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val tag = "AddAudioMaterialDialog"
        val audioController = controller
        when (id) {
            0 -> { // loadListener
                // A null value or one of any other type throws here, so this role may only observe
                // a source that emits AudioListChangeEvent.
                val event = value as AudioListChangeEvent
                logDebug(tag, "声音元素列表变化: $event")
                val linearLayout = audioController.binding.audioListLayout
                val childViews = linearLayout.children.toList()
                // The flags are tested in the order remove, add, clear, so an event with several
                // of them set takes only the first matching branch.
                if (event.isRemove) {
                    val existingView =
                        childViews.firstOrNull { it.tag == event.audioRefId }
                    if (existingView != null) {
                        audioController.binding.audioListLayout.removeView(existingView)
                    }
                } else if (event.isAdd) {
                    val existingView =
                        childViews.firstOrNull { it.tag == event.audioRefId }
                    // An add for a refid that already has a view is ignored, and an element the
                    // scene manager cannot find is skipped.
                    if (existingView == null) {
                        val audioInfo = SceneManagerHolder.sceneManager.findAudio(event.audioRefId)
                        if (audioInfo != null) {
                            audioController.addOrUpdateAudio(audioInfo)
                        }
                    }
                } else if (event.isClear) {
                    audioController.binding.audioListLayout.removeAllViews()
                }
                val audioListLayout = audioController.binding.audioListLayout
                // Runs after every branch, passing true only while at least one audio view
                // remains.
                D_2.o(audioListLayout, audioListLayout.childCount > 0)
            }
            1 -> { // changeListener
                val refId = value as String
                logDebug(tag, "声音元素变化: $refId")
                val sceneManager = SceneManagerHolder.sceneManager
                val audioInfo = sceneManager.findAudio(refId)
                if (audioInfo != null) {
                    audioController.addOrUpdateAudio(audioInfo)
                }
            }
            else -> {
                // The cast only checks the type; the value is not used and the whole row is
                // cleared.
                value as String
                audioController.binding.audioListLayout.removeAllViews()
            }
        }
    }
}
