/*
 * A callback whose constructor index picks one of four reactions to a single untyped argument.
 * Index 0 applies a Boolean turn-over switch: it registers or unregisters the sensor, saves the
 * choice in preferences under CONCENTRATION_TURN_OVER_MODE, and shows or hides the hint. Index 1
 * redraws the controls for a ConcentrateState and, in turn-over mode, picks the hint text. Index 2
 * shows the scene list dialog, and any other index finishes the activity. The argument is cast to
 * the type each index expects, so a wrong type throws ClassCastException, and every path returns
 * Unit.
 */
package app.activity.support

import android.view.View
import android.widget.ImageView
import androidx.core.content.edit
import app.common.getScreenHeight
import app.common.translateResource
import app.scene2.SceneListDialogController
import app.tools.model.ConcentrateState
import cn.ps.tools.activity.ConcentrationActivity

class ConcentrationLambda(private val activity: ConcentrationActivity, private val index: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val activity = activity
        when (index) {
            0 -> {
                val it = p1 as Boolean
                if (it) {
                    activity.registerSensor()
                    // The KTX edit block applies the change asynchronously by default, so the
                    // stored flag may land after this call returns.
                    activity.sp.edit {
                        putBoolean(
                            "CONCENTRATION_TURN_OVER_MODE",
                            true
                        )
                    }

                    // When the mode is enabled, the hint shows only while the timer is IDLE or
                    // PAUSING. In any other state it is hidden until index 1 runs again.
                    if (activity.binding.concentrateView.state.value == ConcentrateState.IDLE || activity.binding.concentrateView.state.value == ConcentrateState.PAUSING) {
                        activity.binding.turnOverHint.visibility = View.VISIBLE
                    } else {
                        activity.binding.turnOverHint.visibility = View.GONE
                    }
                } else {
                    // If sensorManager is null, no unregistration happens, but the flag is still
                    // saved as false and the hint is hidden.
                    activity.sensorManager?.unregisterListener(activity.sensorListener.value)
                    activity.sp.edit {
                        putBoolean(
                            "CONCENTRATION_TURN_OVER_MODE",
                            false
                        )
                    }

                    activity.binding.turnOverHint.visibility = View.GONE
                }
            }

            1 -> {
                val state = p1 as ConcentrateState
                val activity = activity
                // Each state sets all five control views at once. States not listed fall into the
                // empty branch and leave the views as they were.
                when (state) {
                    ConcentrateState.IDLE -> {
                        androidx.appcompat.app.a_2.x(activity.binding.stateImage, activity, null, 2131624121, 90, 3)
                        activity.binding.pauseView.visibility = View.GONE
                        activity.binding.resumeView.visibility = View.GONE
                        activity.binding.restView.visibility = View.GONE
                        activity.binding.idleView.visibility = View.VISIBLE
                        activity.binding.pausingView.visibility = View.GONE
                    }

                    ConcentrateState.CONCENTRATING -> {
                        androidx.appcompat.app.a_2.x(activity.binding.stateImage, activity, null, 2131624118, 90, 3)
                        activity.binding.pauseView.visibility = View.VISIBLE
                        activity.binding.resumeView.visibility = View.VISIBLE
                        activity.binding.restView.visibility = View.VISIBLE
                        activity.binding.idleView.visibility = View.GONE
                        activity.binding.pausingView.visibility = View.GONE
                    }

                    ConcentrateState.PAUSING -> {
                        androidx.appcompat.app.a_2.x(activity.binding.stateImage, activity, null, 2131624118, 90, 3)
                        activity.binding.pauseView.visibility = View.VISIBLE
                        activity.binding.resumeView.visibility = View.VISIBLE
                        activity.binding.restView.visibility = View.GONE
                        activity.binding.idleView.visibility = View.VISIBLE
                        activity.binding.pausingView.visibility = View.GONE
                    }

                    ConcentrateState.RESTING -> {
                        androidx.appcompat.app.a_2.x(activity.binding.stateImage, activity, null, 2131624121, 90, 3)
                        activity.binding.pauseView.visibility = View.GONE
                        activity.binding.resumeView.visibility = View.GONE
                        activity.binding.restView.visibility = View.GONE
                        activity.binding.idleView.visibility = View.GONE
                        activity.binding.pausingView.visibility = View.VISIBLE
                    }

                    else -> {
                    }
                }

                /** 只有在翻转模式时才启用 */
                if (activity.isTurnOverMode.value!!) {
                    // Matching on ordinal ties this block to ConcentrateState's declaration order.
                    // Ordinal 0 shows the first hint text, ordinals 1, 3 and 4 hide the hint, and
                    // any other ordinal shows the second text. With turn-over mode off, the hint
                    // is left untouched.
                    when (state.ordinal) {
                        0 -> {
                            activity.binding.turnOverHint.visibility = View.VISIBLE
                            activity.binding.turnOverHint.text = translateResource(2131755384)
                        }

                        1, 3, 4 -> {
                            activity.binding.turnOverHint.visibility = View.GONE
                        }

                        else -> {
                            activity.binding.turnOverHint.visibility = View.VISIBLE
                            activity.binding.turnOverHint.text = translateResource(2131755383)
                        }
                    }
                }
            }

            2 -> {
                val list = p1 as HashMap<String, String>
                // The controller is created only on the first call and kept on the activity. Later
                // calls reuse it and ignore the new list.
                if (activity.viewBinding == null) {
                    activity.viewBinding =
                        SceneListDialogController(activity, list, activity.supportFragmentManager)
                }
                // The dialog height is 77% of the screen height, truncated toward zero. For
                // example, 2000 px gives 1540.
                activity.viewBinding?.show((activity.getScreenHeight() * 0.77).toInt())
            }

            else -> {
                // The argument must be an ImageView, or the cast throws before the activity is
                // finished.
                val v = p1 as ImageView
                activity.finish()
            }
        }
        return Unit
    }
}
