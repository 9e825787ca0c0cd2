/*
 * Handles the three click targets of the delete-account screen, chosen by kind: 0 closes the
 * activity, 1 toggles the agreement checkbox, and any other kind asks to confirm deletion.
 * Deletion needs the box to be checked first. Only then is a dialog shown, and its positive button
 * runs a DeferredAction on the activity.
 */
package app.mine.delegates

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import databinding.DeleteAccountBinding
import app.notify.NotificationHelper
import app.sequence.DeferredAction
import cn.ps.common.widget.MLTextView
import cn.ps.mine.activity.DeleteAccountActivity

class DeleteAccountClickHandler(
    val activity: DeleteAccountActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                // Each branch casts the receiver to the view type it expects, so a receiver of
                // another type throws ClassCastException.
                receiver as View
                val tag = DeleteAccountActivity.NO_FLAG
                activity.finish()
            }
            1 -> {
                receiver as LinearLayout
                val tag = DeleteAccountActivity.NO_FLAG
                (activity.getBinding() as DeleteAccountBinding).agreeCheckBox.toggle()
            }
            else -> {
                receiver as MLTextView
                val tag = DeleteAccountActivity.NO_FLAG
                // If the agreement is unchecked, this stops here with a long toast and no dialog.
                if ((activity.getBinding() as DeleteAccountBinding).agreeCheckBox.isChecked) {
                    NotificationHelper.createSimpleActivityDialog(
                        title = "确认注销账户？",
                        body = activity.toastBody,
                        positiveButtonLabel = "注销",
                        dialogCloseMode = true,
                        negativeButtonLabel = "取消",
                        positiveCallback = DeferredAction(activity, 6)
                    ).show(activity.hostFragmentManager(), "Delete")
                } else {
                    Toast.makeText(activity, "请阅读重要通知", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
