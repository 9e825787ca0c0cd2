/*
 * Copies a downloaded response body into a file, then passes the result to SceneRepository. Bytes
 * are appended in 1 KB chunks, and progress scaled to the range 0–85 is reported as they arrive.
 * After the stream ends, mono audio in a format other than wav is queued as a ConvertTask, and the
 * repository handler is woken. Wav files and multichannel audio are reported as finished straight
 * away. A copy exception or a network error routed to onError reports failure through
 * onDownloadFailed with the same file and callback.
 */
package app.audio

import app.common.InstallCallback
import app.external.HttpResponseBody
import app.rx.NetworkErrorObserver
import cn.ps.common.bean.AudioInfo
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class AudioDownloadCallback(
    private val file: File,
    private val progressCallback: InstallCallback?,
    private val audioInfo: AudioInfo,
    private val isVideoScene: Boolean,
    private val format: String,
    private val realUrl: String
) : NetworkErrorObserver<HttpResponseBody>() {

    override fun handleResponse(t: HttpResponseBody) {
        var inputStream: InputStream? = null
        var out: FileOutputStream? = null
        var total = 0
        var lastProgress = 0
        try {
            inputStream = t.byteStream()
            val contentLength = t.contentLength()
            // The file is opened in append mode, so any bytes it already holds stay in place and
            // the new data is written after them.
            out = FileOutputStream(file, true)
            val buffer = ByteArray(1024)
            var len: Int
            while ((inputStream.read(buffer).also { len = it }) != -1) {
                out.write(buffer, 0, len)
                total += len
                val callback = progressCallback
                if (callback != null) {
                    // the download takes up to 85 percent of the overall progress
                    val percentage = (total.toFloat() / contentLength * 85).toInt()
                    // Only a rise is reported, so each whole percent is sent once, in increasing
                    // order. For example, 1024 of 2000 bytes gives 1024/2000*85 = 43.52, which
                    // becomes 43. A negative contentLength gives negative values, so nothing is
                    // sent.
                    if (percentage > lastProgress) {
                        callback.onProgress(percentage)
                        lastProgress = percentage
                    }
                }
            }
            out.close()
            inputStream.close()
            // A null channel count is treated as 1, so audio with an unknown channel count takes
            // the mono path.
            if ((audioInfo.channel ?: 1) <= 1) {
                if (format != "wav") {
                    // The task is added before message 0 is sent, so the handler can find it in
                    // pendingTasks when it runs.
                    SceneRepository.pendingTasks.add(
                        ConvertTask(
                            file,
                            audioInfo,
                            realUrl,
                            progressCallback,
                            isVideoScene
                        )
                    )
                    SceneRepository.handler.sendEmptyMessage(0)
                } else {
                    SceneRepository.onDownloadSuccess(
                        audioInfo,
                        file.absolutePath,
                        progressCallback,
                        isVideoScene
                    )
                }
            } else {
                SceneRepository.onDownloadSuccess(
                    audioInfo,
                    file.absolutePath,
                    progressCallback,
                    isVideoScene
                )
            }
        } catch (e: Exception) {
            // Closing is wrapped in runCatching so that an error while closing cannot stop the
            // failure report below.
            runCatching { out?.close() }
            runCatching { inputStream?.close() }
            e.printStackTrace()
            SceneRepository.onDownloadFailed(
                audioInfo,
                file,
                progressCallback,
                null,
                null,
                isVideoScene
            )
        }
    }

    /**
     * Network errors take the same failure path as copy errors, with null for both extra
     * arguments.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        SceneRepository.onDownloadFailed(audioInfo, file, progressCallback, null, null, isVideoScene)
    }
}
