/*
 * Callback for SleepActivity: code 0 takes a scene map and shows the scene list dialog, while any
 * other code refreshes the countdown and ignores its argument.
 */
package app.activity.support

import cn.ps.tools.activity.SleepActivity
import app.scene2.SceneListDialogController
import screen.getScreenHeight

class SleepSettingsLambda(
    private val activity: SleepActivity,
    private val type: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (type) {
            0 -> {
                val scenes = arg as HashMap<*, *>
                // The scene dialog is created once and reused
                if (activity.dialog == null) {
                    val host = activity.supportFragmentManager
                    activity.dialog = SceneListDialogController(activity, scenes, host)
                }
                // Shown at 77% of screen height, truncated, so a 2000-pixel screen gives 1540;
                // once the dialog exists, a newly passed map is not used.
                activity.dialog?.show((activity.getScreenHeight() * 0.77).toInt())
            }
            else -> {
                activity.refreshCountdown()
            }
        }
    }
}
