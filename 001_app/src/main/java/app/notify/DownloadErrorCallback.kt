package app.notify

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import app.common.Logger
import app.dialog.DialogPlus
import app.ui.ObjectHolder
import cn.ps.common.bean.UpdateVersion

/**
 * Called when the apk download fails: a forced update offers a retry,
 * otherwise the dialog is closed.
 */
class DownloadErrorCallback(
    private val update: UpdateVersion,
    private val context: Context,
    private val dialog: ObjectHolder,
    private val callback: DialogPlus
) : () -> Unit {
    override fun invoke() {
        if (update.forceUpdate == true) {
            Toast.makeText(context, "下载失败，请检查您的网络", Toast.LENGTH_LONG).show()
            (dialog.binding.panelC as TextView).text = "重新下载"
            (dialog.binding.panelC as TextView).isClickable = true
        } else {
            callback.dismiss2()
        }
        Logger.logWarning("UpdateDialog", "download error")
    }
}
