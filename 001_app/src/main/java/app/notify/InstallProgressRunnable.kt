package app.notify

import android.widget.TextView
import app.result.ResultDispatcher
import app.ui.ObjectHolder
import cn.ps.common.base.BaseApplication
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.Serializable

/**
 * Runnable that shows the download progress and starts the apk installer (mode 0),
 * or hands a result to a [ResultDispatcher] (mode 1).
 */
class InstallProgressRunnable private constructor(
    private val mode: Int,
    private val progress: Int,
    private val target: Any,
    private val file: Serializable
) : Runnable {

    /** Download progress update; installs the apk at 100 % */
    constructor(progress: Int, holder: ObjectHolder, file: File) : this(0, progress, holder, file)

    /** Passes the result to the dispatcher's listener */
    constructor(dispatcher: ResultDispatcher, progress: Int, file: Serializable) : this(1, progress, dispatcher, file)

    override fun run() {
        if (mode == 0) {
            // Download mode: target=ObjectHolder, file=File
            val holder = target as ObjectHolder
            if (progress == 100) {
                (holder.binding.panelC as TextView).text = "等待安装"
                // The installer gets the apk through AndPermission's file provider: a file:// URI
                // throws on Android 7 and later.
                AndPermission.with(BaseApplication.currentActivity!!).install().file(file as File).start()
            } else {
                (holder.binding.panelC as TextView).text = "正在下载 $progress%"
            }
        } else {
            // Dispatch mode: target=ResultDispatcher, file=Serializable
            val dispatcher = target as ResultDispatcher
            dispatcher.listener.onResult(progress, file)
        }
    }
}
