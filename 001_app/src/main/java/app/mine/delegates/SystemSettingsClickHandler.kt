/*
 * Kind 0 wraps a DeferredAction on the activity inside a second DeferredAction and starts it
 * through a BackgroundTask, while any other kind finishes the activity.
 */
package app.mine.delegates

import android.view.View
import app.sequence.DeferredAction
import task.BackgroundTask
import cn.ps.mine.activity.SystemSettingsActivity

class SystemSettingsClickHandler(
    val activity: SystemSettingsActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                // The receiver must be a ConstraintLayout here, or the cast throws before any work
                // starts.
                receiver as androidx.constraintlayout.widget.ConstraintLayout
                val tag = SystemSettingsActivity.NO_FLAG
                val wrapped = DeferredAction(
                    DeferredAction(activity, 8), 2
                )
                BackgroundTask(wrapped).start()
            }
            else -> {
                receiver as View
                val tag = SystemSettingsActivity.NO_FLAG
                activity.finish()
            }
        }
    }
}
