/*
 * Handles settings-screen clicks chosen by kind: 0 is the logout row, and any other kind finishes
 * the activity. Logout asks for confirmation only while SessionManager reports a logged-in
 * session. The actual work is left to the DeferredAction passed as the dialog's positive callback.
 */
package app.mine.delegates

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.common.SessionManager
import app.notify.NotificationHelper
import app.sequence.DeferredAction
import cn.ps.mine.activity.SettingsActivity

class SettingsClickHandler(
    val activity: SettingsActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                receiver as LinearLayout
                val tag = SettingsActivity.NO_FLAG
                val prefs = SessionManager.prefs
                // Logged-out users get a long toast instead of the dialog, so the callback never
                // runs for them.
                if (SessionManager.isLoggedIn()) {
                    NotificationHelper.createSimpleActivityDialog(
                        title = "温馨提示", body = "确认退出登录吗?",
                        positiveButtonLabel = "确定", dialogCloseMode = true,
                        negativeButtonLabel = "取消", positiveCallback = DeferredAction(activity, 7)
                    ).show(activity.hostFragmentManager(), "Delete")
                } else {
                    Toast.makeText(activity, "您还未登录", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                receiver as View
                val tag = SettingsActivity.NO_FLAG
                activity.finish()
            }
        }
    }
}
