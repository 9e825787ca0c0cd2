/*
 * Streams a download response body into a file and reports progress as it goes; this only happens
 * in mode 0, and other modes do nothing here. Data is read in 1024-byte chunks and appended to the
 * file, with each whole-percent rise sent to the DispatchHolder. If a read fails or the network
 * reports an error, the partial file is deleted and the owner's error callback is posted to the
 * main thread.
 */
package app.notify

import V2.Y_2
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.common.SessionManager
import app.dispatch2.DispatchHolder
import app.rx.NetworkErrorObserver
import app.pay.PayStatusRunnable
import app.ui.ObjectHolder
import app.ui.binding.SettingsBinding
import cn.ps.asmr.activity.PayActivity
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.PayResultBean
import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.sql.Timestamp

/**
 * The rest of TaskObserver: its mode 0, the apk download of 001's update dialog (see
 * DialogClickHandler); app/notify/TaskObserver.kt holds the pay result (other modes).
 */
class TaskObserver(
    private val source: Any,
    private val mode: Int,
    private val extra: Any,
    private val owner: Any
) : NetworkErrorObserver<Any>() {

    override fun handleResponse(response: Any) {
        if (mode == 0) {
            val y = response as Y_2
            try {
                val inputStream = y.byteStream()
                val saveFile = source as File
                val totalLength = y.contentLength()
                val holder = extra as DispatchHolder

                // Append mode keeps any bytes already in the file ahead of the new ones.
                val fos = FileOutputStream(saveFile, true)
                val buf = ByteArray(1024)
                var readLength = 0
                var totalRead = 0
                var lastPercent = 0

                try {
                    readLength = inputStream.read(buf)
                    while (readLength != -1) {
                        fos.write(buf, 0, readLength)
                        totalRead += readLength

                        // Example: with 2048 total bytes, 1024 read gives 50. An unknown length of
                        // -1 makes percent negative, so no progress is reported.
                        val percent = (totalRead.toFloat() / totalLength * 100).toInt()
                        if (percent > lastPercent) {
                            holder.onProgress(percent)
                            lastPercent = percent
                        }
                        readLength = inputStream.read(buf)
                    }
                } finally {
                    // The nested finally still closes the input stream when closing the file
                    // throws.
                    try {
                        fos.close()
                    } finally {
                        inputStream.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                (source as File).delete()
                // Posting to the main looper makes the callback run on the main thread.
                Handler(Looper.getMainLooper()).post { (owner as DownloadErrorCallback).invoke() }
            }
        }
    }

    override fun onError(e: Throwable) {
        if (mode == 0) {
            // The superclass handles the error before the partial file is deleted.
            super.onError(e)
            e.printStackTrace()
            (source as File).delete()
            Handler(Looper.getMainLooper()).post { (owner as DownloadErrorCallback).invoke() }
        }
    }
}
