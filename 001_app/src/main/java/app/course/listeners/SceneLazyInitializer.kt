/*
 * Builds lazily created objects for the scene activity, chosen by initType. Types 0 and 1 create
 * the audio list popup and the audio element controller. Type 2 dismisses and clears the current
 * popup, and every other type refreshes the controls.
 */
package app.course.listeners

import cn.ps.audioscene.activity.SceneActivity
import app.scene2.AudioElementController
import popup.AudioListPopup

class SceneLazyInitializer(
    val activity: SceneActivity,
    val initType: Int
) : () -> Any {
    override fun invoke(): Any = with(activity) {
        when (initType) {
            0 -> {
                val popup = AudioListPopup()
                // The close callback is another instance of this class with type 3, so closing the
                // popup refreshes the controls.
                popup.onClose = SceneLazyInitializer(this, 3)
                return@with popup
            }

            1 -> {
                val controller = AudioElementController(
                    this,
                    sceneViewModel(),
                    supportFragmentManager
                )
                // The controller's close callback uses type 4, which also falls to the default
                // branch and refreshes the controls.
                controller.onClose = SceneLazyInitializer(this, 4)
                return@with controller
            }

            2 -> {
                currentPopup?.c()
                clearPopup()
                Unit
            }

            else -> {
                refreshControls()
                Unit
            }
        }
    }
}
