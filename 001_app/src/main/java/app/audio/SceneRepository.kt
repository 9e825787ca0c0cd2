/*
 * Fetches scene tag and scene detail JSON through the shared API client, and downloads each
 * AudioInfo's audio into the app's audio directory under the MD5 of its URL. Single-channel
 * sources are queued as ConvertTask entries and converted to wav one at a time. Message 0 on the
 * main-looper handler starts startNextConversion only when isConverting is false, and message 1
 * starts the next task directly. Outcomes are reported through AudioInfo.local (status, filePath,
 * failTime), InstallCallback progress and DownloadEvent posts on LiveEventBus.
 */
package app.audio

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.callback.Callback
import app.callback.NoArgAction
import app.common.InstallCallback
import app.common.Logger
import app.common.md5
import app.config.ApiConfig
import app.converter.AudioConverter
import app.event.DownloadEvent
import app.files.FileDeleteTask
import app.handler.ApiHolder
import app.rx.SchedulerMaybeTransformer
import app.rxjava.retryWithDelay
import app.task.BackgroundTask
import app.text.StringUtils
import app.transcode.ConvertCallback
import app.ui.ObjectHolder
import app.util.composeMaybe
import app.util.getSharedPrefString
import app.viewmodel.ResponseCallback
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.LinkedList

object SceneRepository : Handler.Callback {

    private const val TAG = "SceneRepository"

    /**
     * FIFO queue of files awaiting wav conversion: downloadAudio appends to the tail and
     * startNextConversion takes from the head with pollFirst.
     */
    val pendingTasks = LinkedList<ConvertTask>()
    /**
     * The handler is bound to the main looper with this object as its callback, so handleMessage
     * and the conversions it starts run on the main thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), this)

    /**
     * Set true when a task is taken from the queue and set false only when startNextConversion
     * finds the queue empty.
     */
    var isConverting = false

    /**
     * Shows the activity's loading indicator, then passes the tag JSON result to TagLoadCallback
     * together with the activity.
     */
    fun loadScenes(activity: BaseActivity, tag: String, callback: Callback) {
        activity.showLoading()
        // 未配置主机地址时设置默认地址
        val host = ApiConfig.HOST
        // When HOST is null or blank, a fixed default host is assigned before the request; a
        // non-blank HOST is left unchanged.
        if (host == null || StringUtils.isBlank(host)) {
            val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            savedHost?.length
            ApiConfig.HOST = "http://203.0.113.10:81/asmr/"
        }
        val observable = ApiHolder.instance.client.getText("https://api.example/asmr/rest/json/tag/scene.json")
        val maybe = composeMaybe(observable)
        maybe.subscribe(TagLoadCallback(activity, callback))
    }

    /**
     * The id becomes part of the JSON path: id "12" requests ".../scene/12.json". The result goes
     * to ResponseCallback with code 9 after retryWithDelay.
     */
    fun loadSceneDetail(id: String, callback: Callback) {
        // 未配置主机地址时设置默认地址
        val host = ApiConfig.HOST
        if (host == null || StringUtils.isBlank(host)) {
            val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            savedHost?.length
            ApiConfig.HOST = "http://203.0.113.10:81/asmr/"
        }
        val client = ApiHolder.instance.client
        val path = "scene/$id"
        val maybe = client.getJson("https://api.example/asmr/rest/json/$path.json").compose(
            SchedulerMaybeTransformer()
        )
        maybe.retryWithDelay().subscribe(ResponseCallback(callback, 9))
    }

    // ==================== 音频下载 ====================

    /**
     * 下载音频文件
     * @param audioInfo 音频数据
     * @param callback 下载进度回调
     * @param isVideo true表示视频音频元素，false表示普通音频元素
     */
    fun downloadAudio(audioInfo: AudioInfo, callback: ObjectHolder? = null, isVideo: Boolean = false) {
        val directory = ApiConfig.getDirectory(BaseApplication.getApp(), "audio")
        val directory1 = File(directory)
        val rawUrl = audioInfo.rawUrl
        if (rawUrl.isNullOrEmpty()) {
            Logger.w(TAG, "无法下载音频: $audioInfo, rawUrl为空")
            return
        }

        // 如果已经在下载或转码中，则不再请求
        if (audioInfo.local.status != 0 && audioInfo.local.status != -1 && audioInfo.local.status != 5) {
            Logger.w(TAG, "$audioInfo 尝试重复下载")
            return
        }

        // Status 1 is set before any asynchronous work starts, so a second call made while this
        // one is in flight is rejected by the check above.
        audioInfo.local.status = 1
        val url = audioInfo.rawUrl!!
        val event = if (isVideo) "EVENT_VIDEO_DOWNLOAD_AUDIO_ELEMENT" else "EVENT_REQUEST_DOWNLOAD_AUDIO_ELEMENT"
        LiveEventBus.get(event, AudioInfo::class.java).postOrderly(audioInfo)

        // The file name depends only on the URL, so the same URL always maps to the same local
        // file, and an earlier download or wav can be reused.
        val fileName = url.md5()
        val extension = extractExtension(url)
        val fileUri = File(directory1, "$fileName.$extension")
        // The canonical path must fall inside the audio directory; otherwise the item is marked -1
        // and a failed DownloadEvent is posted.
        if (!isWithinDirectory(directory1, fileUri)) {
            Logger.w(TAG, "无法下载音频: $audioInfo, 目标路径不在音频目录内")
            audioInfo.local.status = -1
            LiveEventBus.get(DownloadEvent::class.java).postOrderly(DownloadEvent(audioInfo, false, isVideo))
            return
        }

        // 多声道文件不转码为wav
        if ((audioInfo.channel ?: 1) > 1) {
            if (fileUri.exists()) {
                onDownloadSuccess(audioInfo, fileUri.absolutePath, callback, isVideo)
                return
            }
            fileUri.createNewFile()
        } else {
            // For mono or unknown-channel audio, an existing wav counts as the final result. An
            // existing source file is queued for conversion instead of being downloaded again.
            val wavByMd5 = File(directory1, "$fileName.wav")
            if (wavByMd5.exists()) {
                onDownloadSuccess(audioInfo, wavByMd5.absolutePath, callback, isVideo)
                return
            }
            if (fileUri.exists()) {
                pendingTasks.add(ConvertTask(fileUri, audioInfo, fileName, callback, false))
                handler.sendEmptyMessage(0)
                return
            }
            fileUri.createNewFile()
        }

        val downloadCallback = AudioDownloadCallback(
            fileUri,
            callback,
            audioInfo,
            isVideo,
            extension,
            fileName
        )

        // 未配置主机地址时设置默认地址
        val host = ApiConfig.HOST
        if (host == null || StringUtils.isBlank(host)) {
            val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            savedHost?.length
            ApiConfig.HOST = "http://203.0.113.10:81/asmr/"
        }
        // Both the request and its callback run on the io scheduler. AudioDownloadCallback
        // receives the target file, extension and MD5 name to finish the download.
        val downObservable = ApiHolder.instance.client.get(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val downloadMaybe = downObservable.retryWithDelay()
        downloadMaybe.subscribe(downloadCallback)
    }

    // ==================== 内部方法 ====================

    /**
     * 取出下一个待转码任务并转为wav
     */
    fun startNextConversion() {
        // When the queue is empty, isConverting is cleared so that the next message 0 starts a
        // conversion at once.
        val convertTask = pendingTasks.pollFirst()
        if (convertTask == null) {
            isConverting = false
            Logger.d(TAG, "无待转码任务")
            return
        }
        isConverting = true
        Logger.d(TAG, "转码：${convertTask.audioData}")
        val sourceFile = convertTask.targetFile
        sourceFile.path
        val pathParts = sourceFile.path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        File(StringUtils.replaceExtension(sourceFile.path, pathParts[pathParts.size - 1], "wav")).path
        BaseApplication.getApp()

        val convertCallback = ConvertCallback(convertTask, 4)
        val converter = AudioConverter(11)
        converter.file = sourceFile
        converter.callback = convertCallback
        // Missing or unreadable sources are reported through ConvertCallback.onFailure without
        // running the command.
        if (!sourceFile.exists()) {
            convertCallback.onFailure(IOException("File not exists"))
            return
        }
        if (!sourceFile.canRead()) {
            convertCallback.onFailure(IOException("Can't read the file. Missing permission?"))
            return
        }
        val nameParts = sourceFile.path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The output path replaces the text after the last dot with "wav", so "/d/abc.mp3" becomes
        // "/d/abc.wav".
        val convertedFile = File(sourceFile.path.removeSuffix(nameParts[nameParts.size - 1]) + "WAV".lowercase())
        try {
            ApiConfig.executeCommand(
                "-y -i " + sourceFile.path + " " + convertedFile.path,
                AudioConverter(converter, 10, convertedFile, false)
            )
        } catch (e: Exception) {
            // Exceptions thrown while the command is being started are routed to the same failure
            // callback.
            convertCallback.onFailure(e)
        }
    }

    /**
     * 下载失败后的处理
     */
    fun onDownloadFailed(
        audioData: AudioInfo,
        sourceFile: File?,
        callback: InstallCallback?,
        onSuccess: NoArgAction?,
        onFailure: NoArgAction?,
        isForVideo: Boolean
    ) {
        // The attempt count grows on every call, and only a count above 3 takes the failure path.
        // Starting from 0, the first three calls invoke onSuccess; the fourth marks -1, resets
        // progress to 0, deletes the file in the background and posts a failed event.
        audioData.local.failTime++
        if (audioData.local.failTime > 3) {
            audioData.local.status = -1
            callback?.onProgress(0)
            if (sourceFile != null) BackgroundTask(FileDeleteTask(sourceFile, 15)).start()
            LiveEventBus.get(DownloadEvent::class.java).postOrderly(DownloadEvent(audioData, false, isForVideo))
            onFailure?.invoke()
            return
        }
        onSuccess?.invoke()
    }

    /**
     * 处理下载成功的通用逻辑
     */
    fun onDownloadSuccess(
        audioData: AudioInfo,
        targetPath: String,
        callback: InstallCallback?,
        isVideo: Boolean
    ) {
        // Records the final path, reports 100 percent and posts a successful DownloadEvent.
        audioData.local.filePath = targetPath
        callback?.onProgress(100)
        LiveEventBus.get(DownloadEvent::class.java).postOrderly(DownloadEvent(audioData, true, isVideo))
    }

    override fun handleMessage(msg: Message): Boolean {
        Logger.d(TAG, "msg: ${msg.what}, isConverting:$isConverting")
        // Codes other than 0 and 1 are ignored, but the message is still reported as handled.
        when (msg.what) {
            0 -> {
                if (isConverting) {
                    Logger.d(TAG, "添加待转码文件")
                } else {
                    startNextConversion()
                }
            }
            1 -> {
                startNextConversion()
            }
        }
        return true
    }

    /** 判断文件是否位于指定目录内 */
    private fun isWithinDirectory(base: File, file: File): Boolean {
        // Canonical paths resolve ".." segments. The trailing separator keeps a sibling such as
        // "/x/audio2" from matching the base "/x/audio".
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /** 从URL中提取文件扩展名 */
    private fun extractExtension(rawUrl: String): String {
        var extension: String
        // The last dot is searched for in the part before '?', so dots in the query are skipped.
        // For "h/a.mp3?x=1" this gives "mp3?x=1", which is then cut at the first '?' to "mp3".
        // With no dot, the whole URL is used before that cut.
        val index = rawUrl.substringBefore('?').lastIndexOf('.')
        extension = if (index == -1) {
            rawUrl
        } else {
            rawUrl.substring(index + 1, rawUrl.length)
        }
        val queryIndex = StringUtils.indexOfFrom(extension, "?", false, 0)
        if (queryIndex != -1) {
            extension = extension.substring(0, queryIndex)
        }
        return extension
    }
}
