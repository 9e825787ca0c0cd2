/*
 * Android helpers around the app's UI and storage. One group posts a completion notification and
 * opens the completion screen in the same call. Another group handles byte compression, unit
 * conversion, Context-to-Activity lookup and resource strings. The abstract base builds Typefaces
 * by one shared route: copy font bytes into a temp file from ApiConfig, load it with
 * Typeface.createFromFile, then delete the file. Subclasses supply the family and font-array
 * lookups and can pick the best font for a style with findClosestFont.
 */
package app.util2

import app.base.AppHolder
import app.common.AppStateHolder
import app.common.acquireWakeLock
import app.common.getDateTimeId
import app.config.ApiConfig
import app.fontres.FamilyResourceEntry
import app.fonts.FontEntry
import app.notify.NotificationHelper
import app.rx.RetryTransformer
import app.text.Format2
import app.ui.ObjectHolder
import ui.views.ViewChildrenIterable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Environment
import android.text.TextUtils
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Maybe

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun showCompleteNotification(context: Context, type: String, duration: Int) {
    // The wake lock covers posting the notification and opening the screen; it is released at the
    // end only if isHeld still reports true.
    val wakeLock = context.acquireWakeLock()
    val notificationId = AppStateHolder.notificationCounter
    val intent = ARouter.getInstance()
        .build("/common/complete")
        .withString("type", type)
        .withInt("duration", duration)
    val pendingIntent = NotificationHelper.buildActivityPendingIntent(context, intent, getDateTimeId())

    // Any type other than "focus" is labelled as breathing, so for example "sleep" still yields
    // the title "呼吸完成".
    val typeName = if (type == "focus") "专注" else "呼吸"
    val contentText = Format2.concat("恭喜！！您完成了一次", typeName, "！！")
    // incrementAndGet gives this call a fresh id. The id is used both as the notification tag and
    // as the notificationID extra of the screen opened below.
    val notificationTag = AppStateHolder.notificationCounter.incrementAndGet()

    NotificationHelper.showNotification(context, "${typeName}完成", contentText, null, pendingIntent, notificationTag)

    // The completion screen is also opened right away, with the same type and duration as the
    // notification's intent plus the id of the posted notification.
    ARouter.getInstance()
        .build("/common/complete")
        .withString("type", type)
        .withInt("duration", duration)
        .withInt("notificationID", notificationTag)
        .navigation()

    if (wakeLock.isHeld) {
        wakeLock.release()
    }
}

fun <T> Maybe<T>.retryWithDelay(): Maybe<T> =
    retryWhen(RetryTransformer(1000))

fun ViewGroup.childViews(): ViewChildrenIterable = ViewChildrenIterable(this, 0)

/**
 * Base for font loaders: subclasses implement the family and font-array lookups and may use the
 * temp-file loaders and findClosestFont below.
 */
abstract class AndroidUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(flag: Int)

    // Returns null when no temp file can be created, when the copy reports failure or when
    // createFromFile throws a RuntimeException. Once the temp file exists, the finally block
    // deletes it on every path.
    open fun typefaceFromStream(context: Context, stream: InputStream): Typeface? {
        val file = ApiConfig.newTempFile(context) ?: return null
        try {
            if (!ApiConfig.copyToFile(file, stream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    // Same temp-file route as typefaceFromStream, but it copies the raw resource resId instead of
    // a stream.
    open fun typefaceFromResource(context: Context, resources: Resources, resId: Int, path: String, style: Int): Typeface? {
        val file = ApiConfig.newTempFile(context) ?: return null
        try {
            if (!ApiConfig.copyResourceToFile(file, resources, resId)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    // 按字重与斜体差异选出最接近 style 的字体
    open fun findClosestFont(style: Int, fonts: Array<FontEntry>): FontEntry? {
        NotificationHelper(24)
        // Bit 0 of style (Typeface.BOLD) sets the target weight to 700, otherwise 400; bit 1
        // (Typeface.ITALIC) asks for italic.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: FontEntry? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double, so it outweighs the italic match. For style 3 (bold
            // italic), a 700 upright font scores 0*2+1=1, beating a 600 italic one at 100*2+0=200.
            val score = Math.abs(font.weight - weight) * 2 + (if (font.italic == italic) 0 else 1)
            // The strict comparison keeps the earlier font when scores are equal; an empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun typefaceFromFamilyEntry(context: Context?, entry: FamilyResourceEntry?, resources: Resources?, style: Int): Typeface?

    abstract fun typefaceFromFonts(context: Context?, fonts: Array<FontEntry>?, style: Int): Typeface?

    companion object {

        @JvmStatic
        @Synchronized
        fun storeDeviceToken(context: Context?, token: String?) {
            if (!androidx.appcompat.app.a_2.b("xxxwww_v2") && !androidx.appcompat.app.a_2.b("umidtk") && context != null) {
                try {
                    val encoded = TokenCodec.encode(TokenCodec.defaultKey(), token)
                    val values = HashMap<String, String?>()
                    values["umidtk"] = encoded
                    ApiConfig.storeValues(context, "xxxwww_v2", values)
                } catch (e: Throwable) {
                    // 写入失败时忽略
                }
            }
        }

        @JvmStatic
        fun isExternalStorageAvailable(): Boolean {
            val state = Environment.getExternalStorageState()
            // Read-only media ("mounted_ro") counts as available; any other state, including an
            // empty or null one, does not.
            return state != null && state.length > 0 &&
                (state == "mounted" || state == "mounted_ro") &&
                Environment.getExternalStorageDirectory() != null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzip(data: ByteArray): ByteArray {
            var input: ByteArrayInputStream? = null
            var output: ByteArrayOutputStream? = null
            var gzipOutput: GZIPOutputStream? = null
            try {
                input = ByteArrayInputStream(data)
                output = ByteArrayOutputStream()
                gzipOutput = GZIPOutputStream(output)
                // Copies in 4096-byte chunks until read returns -1. Empty input still yields a
                // valid gzip stream holding only a header and a trailer.
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    gzipOutput.write(buffer, 0, read)
                }
                gzipOutput.flush()
                // finish() writes the remaining compressed data and the gzip trailer into output;
                // calling toByteArray before it would give a truncated stream.
                gzipOutput.finish()
                return output.toByteArray()
            } finally {
                // Each close has its own try, so one failing close cannot skip the others or
                // replace the returned result or the original exception.
                try { input?.close() } catch (e: Exception) {}
                try { output?.close() } catch (e: Exception) {}
                try { gzipOutput?.close() } catch (e: Exception) {}
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gunzip(data: ByteArray): ByteArray {
            var output: ByteArrayOutputStream? = null
            var gzipInput: GZIPInputStream? = null
            var input: ByteArrayInputStream? = null
            try {
                input = ByteArrayInputStream(data)
                // The constructor reads the gzip header at once, so empty or non-gzip input fails
                // here with an IOException that reaches the caller; a truncated body fails later,
                // in read.
                gzipInput = GZIPInputStream(input)
                val buffer = ByteArray(4096)
                output = ByteArrayOutputStream()
                while (true) {
                    val read = gzipInput.read(buffer, 0, 4096)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                return output.toByteArray()
            } finally {
                try { output?.close() } catch (e: Exception) {}
                try { gzipInput?.close() } catch (e: Exception) {}
                try { input?.close() } catch (e: Exception) {}
            }
        }

        @JvmStatic
        fun dpToPx(context: Context, value: Double): Int {
            // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
            // density 2.75 gives 27.5 + 0.5 = 28 px.
            return (value * context.resources.displayMetrics.density + 0.5).toInt()
        }

        @JvmStatic
        fun findActivity(context: Context?, useCurrent: Boolean): Activity? {
            var current = context
            if (current is Activity) {
                return current
            }
            // Checks at most 22 contexts (21 baseContext unwraps) before giving up, which also
            // ends a chain of wrappers that loops back on itself.
            var depth = 0
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                if (depth > 20) {
                    break
                }
                current = current.baseContext
                depth++
            }
            var activity: Activity? = null
            // Used only when useCurrent is true: it returns the Activity held weakly by
            // ObjectHolder, or null if none was stored or it has been collected.
            if (useCurrent) {
                val reference = ObjectHolder.instance.activityRef as WeakReference<*>? ?: return null
                activity = reference.get() as Activity?
            }
            return activity
        }

        @JvmStatic
        fun getString(resId: Int, vararg args: Any?): String? {
            // 0 is never a valid resource id, so it maps to null. A failed lookup or format
            // returns "" instead, which lets callers tell the two cases apart.
            if (resId == 0) {
                return null
            }
            return try {
                AppHolder.application.resources.getString(resId, *args)
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun isValidMac(mac: String?): Boolean {
            // "02:00:00:00:00:00" is the fixed value Android reports when the real MAC address is
            // hidden, so it is treated like an empty one.
            return !TextUtils.isEmpty(mac) && "02:00:00:00:00:00" != mac
        }
    }
}
