/*
 * Provides storage helpers: it picks app-specific directories on external storage with an internal
 * fallback, copies streams into files (optionally posting scaled progress to the main thread),
 * requests storage permissions, and deletes the audio and update folders. The directory getters
 * build on each other: getCacheDir and getFileDir pick a root, the SubDir methods create named
 * folders beneath it, and the audio and update helpers name specific folders. Clearing recurses
 * through a folder and removes the folder itself, then posts completion callbacks through a
 * main-looper Handler, so a later getter call creates the folder again.
 */
package cn.belvelix.common.utils

import android.Manifest
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import cn.belvelix.common.base.BaseApplication
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread

class FileUtil {

    /**
     * Receives progress already scaled to the caller's progressMax; when
     * saveFileFromStreamWithProgress calls it, the call is posted to the main thread.
     */
    interface DownloadProgressCallBack {
        fun onProgress(progress: Int)
    }

    companion object {

        private const val TAG = "FileUtil"

        /**
         * Checks if external storage is available for read and write
         */
        fun isExternalStorageWritable(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        /**
         * Checks if external storage is available to at least read
         */
        fun isExternalStorageReadable(): Boolean {
            return Environment.getExternalStorageState() in setOf(
                Environment.MEDIA_MOUNTED,
                Environment.MEDIA_MOUNTED_READ_ONLY
            )
        }

        // Appends the stream's content to the output file and closes both streams
        fun saveFileFromStream(input: InputStream, outputFile: File) {
            // The append flag extends an existing file rather than replacing it, so a caller that
            // wants a fresh copy must delete the old file first.
            val fileOutputStream = FileOutputStream(outputFile, true)
            val byteData = ByteArray(1024)
            var len = 0
            try {
                // read fills up to 1024 bytes per call and returns -1 at end of stream; only the
                // len bytes just read are written.
                while (input.read(byteData).also { len = it } != -1) {
                    fileOutputStream.write(byteData, 0, len)
                }
            } finally {
                // The nested finally closes the input even if closing the output throws.
                try {
                    fileOutputStream.close()
                } finally {
                    input.close()
                }
            }
        }

        @Throws(IOException::class)
        fun saveFileFromStreamWithProgress(
            input: InputStream,
            outputFile: File,
            totalLength: Long,
            callBack: DownloadProgressCallBack?,
            progressMax: Int = 100
        ) {
            val fileOutputStream = FileOutputStream(outputFile, true)
            val byteData = ByteArray(1024)
            var len = 0
            var curProgress = 0
            var lastProgress = 0

            // Callbacks are posted through this handler so onProgress runs on the main thread even
            // when the copy itself runs on a worker thread.
            val mainHandler = Handler(Looper.getMainLooper())


            try {
                while (input.read(byteData).also { len = it } != -1) {
                    fileOutputStream.write(byteData, 0, len)
                    // curProgress counts bytes written so far, not a percentage.
                    curProgress += len
                    callBack?.let {
                        // Only report on the main thread when the scaled progress has advanced
                        val progress = ((curProgress / totalLength.toFloat()) * progressMax).toInt()
                        // For example, with totalLength 4096 and progressMax 100, the first
                        // 1024-byte chunk gives 25 and is posted, later chunks post 50, 75 and
                        // 100, and a chunk that leaves the integer unchanged posts nothing.
                        if (progress > lastProgress) {
                            // progress is a fresh val on each iteration, so the posted lambda
                            // reports the value computed now rather than a later one.
                            mainHandler.post {
                                callBack.onProgress(progress)
                            }
                            lastProgress = progress
                        }
                    }
                }
            } finally {
                try {
                    fileOutputStream.close()
                } finally {
                    input.close()
                }
            }
        }

        /**
         * Requests both read and write external storage permissions at runtime through
         * AndPermission and forwards the granted or denied result to the matching lambda.
         */
        fun withStoragePermission(
            context: Context,

            onGranted: () -> Unit,
            onDenied: () -> Unit
        ) {
            AndPermission.with(context)
                .runtime()
                .permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onGranted { onGranted() }
                .onDenied { onDenied() }
                .start()
        }


        /**
         * Creates the named folder under the cache root if it is missing and returns its absolute
         * path whatever the outcome of mkdirs.
         */
        fun getSDCacheSubDir(context: Context, fileName: String): String {
            val file = File(getCacheDir(context), fileName)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

        fun getSDFileSubDir(context: Context, fileName: String): String {
            val file = File(getFileDir(context), fileName)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

        /**
         * Prefers the app-specific external cache directory when storage is mounted and that
         * directory exists or can be created; otherwise, including when externalCacheDir is null,
         * it falls back to the internal cacheDir.
         */
        fun getCacheDir(context: Context): String {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir?.let {
                    if (it.exists() || it.mkdirs()) {
                        return it.absolutePath
                    }
                }
            }

            return context.cacheDir.absolutePath
        }

        /**
         * Uses the same selection as getCacheDir, applied to getExternalFilesDir(null) with
         * filesDir as the fallback.
         */
        fun getFileDir(context: Context): String {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.getExternalFilesDir(null)?.let {
                    if (it.exists() || it.mkdirs()) {
                        return it.absolutePath
                    }
                }
            }
            return context.filesDir.absolutePath
        }

        fun getAudioFileDir(context: Context): String {
            return getSDFileSubDir(context, "audio")
        }

        fun getUpdateFileDir(context: Context): String {
            return getSDFileSubDir(context, "update")
        }

        /**
         * The deletion runs on the calling thread; only onSuccess is moved to the main thread, by
         * clearDir.
         */
        fun clearAudioFile(onSuccess: (() -> Unit)?) =
            getAudioFileDir(BaseApplication.mApp)?.let {
                clearDir(it, onSuccess)
            }

        fun clearAllDir(onSuccess: (() -> Unit)?) {
            // Deletion runs on a new background thread, and both folders are cleared in sequence
            // before onSuccess is posted to the main thread.
            thread {
                // null is passed so that only the single combined callback below fires.
                clearAudioFile(null)
                getUpdateFileDir(BaseApplication.mApp)?.let {
                    clearDir(it, null)
                }
                onSuccess?.let {
                    Handler(Looper.getMainLooper()).post {
                        LogUtil.d(TAG, "clearAllDir onSuccess")
                        it()
                    }
                }
            }
        }

        /**
         * Posts onSuccess to the main thread whether or not the folder existed, so callers get one
         * callback in both cases.
         */
        private fun clearDir(dirPath: String, onSuccess: (() -> Unit)?) {
            val file = File(dirPath)
            if (file.exists()) {
                loopDeleteFile(file)
                onSuccess?.let {
                    Handler(Looper.getMainLooper()).post {
                        LogUtil.d(TAG, "clear $dirPath onsuccess")
                        it()
                    }
                }
            } else {
                onSuccess?.let {
                    Handler(Looper.getMainLooper()).post {
                        LogUtil.d(TAG, "clear $dirPath onsuccess")
                        it()
                    }
                }
            }
        }

        /**
         * Works depth-first: contents are removed before the folder itself because File.delete
         * removes only empty directories, and the folder passed in is deleted too.
         */
        private fun loopDeleteFile(dir: File) {
            for (file in dir.listFiles()!!) {
                if (file.isDirectory) {
                    loopDeleteFile(file)
                } else if (file.isFile) {
                    file.delete()
                }
            }
            dir.delete()
        }

    }
}
