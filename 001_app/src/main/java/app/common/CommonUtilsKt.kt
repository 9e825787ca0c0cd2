package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.PowerManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import app.context.CashierUtils
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * While non-null, getUserAgent returns this value without creating a WebView.
 */
var userAgent: String? = "Mozilla/5.0 (Linux; Android 9; SM-N9500 Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/71.0.3578.99 Mobile Safari/537.36"

fun Activity.getScreenHeight(): Int {
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}

/**
 * Wakes the screen; the two-second timeout releases the lock even if the caller never does.
 */
fun acquireWakeLock(context: Context): PowerManager.WakeLock {
    @Suppress("DEPRECATION")
    val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE or PowerManager.FULL_WAKE_LOCK,
            context::class.java.name).apply { acquire(TimeUnit.SECONDS.toMillis(2)) }
    return wakeLock
}

fun getDateTimeId(): Int {
    // Day, hour, minute and second as digits: the 5th at 09:03:07 gives 5090307. Values repeat
    // each month and stay within Int.
    return SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(Date()).toInt()
}

fun navigateToMeditationCategory() {
    BaseApplication.meta?.view?.home?.extra?.meditationCategory?.let {
        ARouter.getInstance().build("/explore/more")
            .withString("/exploreParams/id", it).navigation()
    }
}

fun formatDuration(duration: Long): String {
    // 125000 ms gives "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
    return String.format("%s:%s", padTwoDigits(TimeUnit.MILLISECONDS.toMinutes(duration).toString()),
        padTwoDigits((TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))).toString()))
}

fun padTwoDigits(time: String): String {
    // Only single-character input is padded; longer strings pass through unchanged.
    return if (time.length == 1) "0$time" else time
}

fun dp(context: Context, value: Float): Float {
    // The added 0.5 makes a later Int conversion round: 10 at density 2.75 gives 28.0.
    return value * context.resources.displayMetrics.density + 0.5f
}

fun getMetaData(context: ContextWrapper, key: String): String {
    var channel: String? = null
    try {
        val appInfo = context.packageManager?.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA)
        channel = appInfo?.metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // A missing key, empty value or unknown package all yield UNKNOWN_CHANNEL.
    if (TextUtils.isEmpty(channel)) channel = "UNKNOWN_CHANNEL"
    return channel!!
}

fun getUserAgent(context: ContextWrapper): String {
    if (userAgent == null) {
         // The WebView is created only on the first call and destroyed as soon as its user agent
         // is read.
         WebView(context).run {
            userAgent = settings.userAgentString
            destroy()
        }
    }
    return userAgent!!
}

fun navigateToHome() {
    ARouter.getInstance().build("/app/main").withString("app/mainParams/type", "home").navigation()
}

fun md5(plainText: String): String {
    try {
        val buffer = StringBuffer()
        val value = MessageDigest.getInstance("MD5").digest(plainText.toByteArray())
        for (aValue in value) {
            // Masking to 0..255 and zero-padding give exactly 32 lowercase hex characters.
            var string = Integer.toHexString(aValue.toInt() and 0xFF)
            if (string.length < 2) {
                string = "0" + string
            }
            buffer.append(string)
        }
        return buffer.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    // Reached only when MD5 is unavailable.
    return ""
}

fun setLightStatusBar(activity: BaseActivity<*>) {
    // Replaces all other system UI visibility flags rather than adding to them.
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

val screenSize: IntArray
    get() {
        val outMetrics = DisplayMetrics()
        CashierUtils.getApp()?.let {
            @Suppress("DEPRECATION")
            (it.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(outMetrics)
        }
        // Height excludes the status bar: 2340 minus 63 gives 2277.
        return intArrayOf(outMetrics.widthPixels, outMetrics.heightPixels - getStatusBarHeight(CashierUtils.getApp()))
    }

fun getStatusBarHeight(context: Context): Int {
    return context.resources.getDimensionPixelSize(context.resources.getIdentifier("status_bar_height", "dimen", "android"))
}
