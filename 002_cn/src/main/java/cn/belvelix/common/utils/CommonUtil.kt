/*
 * Gathers Android helpers for view ids, unit conversion, screen size, runtime permissions, MD5
 * hashing, app and package metadata, alarms, Wi-Fi state, click throttling and fragment
 * transactions, with Java-facing wrappers at the end. Most functions read system services through
 * a passed Context or through BaseApplication.mApp and keep no state. Two file-level variables are
 * mutable: generatedId, used by createViewId below API 17, and lastClickTime, shared by every
 * clickEnable call. The three permission extensions each set one of activity, fragment or context
 * and pass it to the general runtimePermissions, which does the check and request flow.
 */
package cn.belvelix.common.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import cn.belvelix.common.base.BaseApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.option.Option
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

//创建viewID
private var generatedId = 1

/**
 * Below API 17 the counter is incremented before use, so the first id returned is 2, and after
 * 16777215 it wraps back to 1.
 */
fun createViewId(): Int {
    var currentId: Int
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        currentId = View.generateViewId()
    } else {
        // 旧系统上自增生成，超出范围后从 1 重新开始
        generatedId++
        if (generatedId > 16777215) {
            generatedId = 1
        }
        currentId = generatedId
    }
    return currentId
}

//dp 转px
fun dp2px(context: Context, dpValue: Float): Float {
    val scale = context.resources.displayMetrics.density
    // The 0.5f is added so that truncating the Float with toInt() rounds to the nearest pixel:
    // density 2.75 and 10dp give 27.5 + 0.5 = 28.0.
    return dpValue * scale + 0.5f
}

fun px2dp(context: Context, pxValue: Float): Float {
    val scale = context.resources.displayMetrics.density
    return pxValue / scale + 0.5f
}

fun sp2px(context: Context, spValue: Float): Float {
    // scaledDensity includes the user's font-size setting, so sp values follow the system text
    // scale while dp values do not.
    val scale = context.resources.displayMetrics.scaledDensity
    return spValue * scale + 0.5f
}

fun px2sp(context: Context, pxValue: Float): Float {
    val scale = context.resources.displayMetrics.scaledDensity
    return pxValue / scale + 0.5f
}

//请求runtime permissions
fun Fragment.runtimePermission(
    vararg permission: String,
    onGranted: (List<String>) -> Unit,
    onDenied: (List<String>) -> Unit
) {
    var activity: Activity? = null
    // Only fragment is set, so the request below goes through AndPermission.with(fragment).
    var fragment: Fragment? = this
    val context: Context? = null

    runtimePermissions(activity, fragment, context, permission, onGranted, onDenied)
}

fun Activity.runtimePermissions(
    vararg permissions: String,
    onGranted: (List<String>) -> Unit,
    onDenied: (List<String>) -> Unit
) {
    var activity: Activity? = this
    var fragment: Fragment? = null
    val context: Context? = null

    runtimePermissions(activity, fragment, context, permissions, onGranted, onDenied)
}

fun Context.runtimePermissions(
    vararg permissions: String,
    onGranted: (List<String>) -> Unit,
    onDenied: (List<String>) -> Unit
) {
    var activity: Activity? = null
    var fragment: Fragment? = null
    val context: Context? = this

    runtimePermissions(activity, fragment, context, permissions, onGranted, onDenied)
}

/**
 * onGranted can be called twice: first at once with the permissions already held, then from the
 * library callback with those granted in the request. With A held and B missing, onGranted gets
 * [A], and later either onGranted gets [B] or onDenied gets [B].
 */
fun runtimePermissions(
    activity: Activity? = null,
    fragment: Fragment? = null,
    context: Context? = null,
    permissions: Array<out String>,
    onGranted: (List<String>) -> Unit,
    onDenied: (List<String>) -> Unit
) {

    val grantedList: ArrayList<String> = arrayListOf()
    val requireGrantList: ArrayList<String> = arrayListOf()

    permissions.forEach {
        // The check always uses BaseApplication.mApp, whatever host was passed, so only the
        // request needs an Activity, Fragment or Context.
        if (ContextCompat.checkSelfPermission(BaseApplication.mApp, it) == PackageManager.PERMISSION_GRANTED) {
            grantedList.add(it)
        } else requireGrantList.add(it)
    }

    if (grantedList.isNotEmpty()) {
        onGranted(grantedList)
    }

    if (requireGrantList.isNotEmpty()) {
        // The host is chosen as activity first, then fragment, then context. The exception is
        // thrown only when something is still missing and all three are null.
        val request: Option = when {
            activity != null -> AndPermission.with(activity)
            fragment != null -> AndPermission.with(fragment)
            context != null -> AndPermission.with(context)
            else -> throw IllegalArgumentException("request runtime permission need context")
        }

        request.runtime().permission(requireGrantList.toTypedArray())
            .onGranted { onGranted(it) }
            .onDenied { onDenied(it) }
            .start()
    }
}

const val DEFAULT_TRANSLUCENT_ALPHA = 0

fun getStatusBarHeight(context: Context): Int {
    // If the platform lacks this dimen, getIdentifier returns 0 and getDimensionPixelSize throws
    // Resources.NotFoundException.
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return context.resources.getDimensionPixelSize(resId)
}

fun Activity.getScreenHeight(minusStatusHeight: Boolean): Int {
    val dm = DisplayMetrics()
    val wm = windowManager
    wm.defaultDisplay.getMetrics(dm)
    return if (minusStatusHeight) {
        dm.heightPixels - getStatusBarHeight(this)
    } else {
        dm.heightPixels
    }
}

fun Fragment.getScreenHeight(minusStatusHeight: Boolean): Int {
    val dm = DisplayMetrics()
    val wm = requireActivity().windowManager
    wm.defaultDisplay.getMetrics(dm)
    return if (minusStatusHeight) {
        dm.heightPixels - getStatusBarHeight(requireContext())
    } else {
        dm.heightPixels
    }
}

fun getScreenHeight(minusStatusHeight: Boolean): Int {
    val dm = DisplayMetrics()
    val wm = BaseApplication.mApp.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getMetrics(dm)
    return if (minusStatusHeight) {
        dm.heightPixels - getStatusBarHeight(BaseApplication.mApp)
    } else {
        dm.heightPixels
    }
}

/**
 * The result always has two entries: index 0 is the width and index 1 is the height, reduced by
 * the status bar when minusStatusHeight is true.
 */
fun getScreenWH(minusStatusHeight: Boolean): IntArray {
    val dm = DisplayMetrics()
    val wm = BaseApplication.mApp.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getMetrics(dm)
    val screenWidth = dm.widthPixels
    val screenHeight = if (minusStatusHeight) {
        dm.heightPixels - getStatusBarHeight(BaseApplication.mApp)
    } else {
        dm.heightPixels
    }

    return intArrayOf(screenWidth, screenHeight)
}

fun encodeMD5(text: String): String {
    var ret = ""
    try {
        val md = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray() encodes the text as UTF-8, so the same text always gives the same
        // 32-character lowercase hex digest.
        val mess = md.digest(text.toByteArray())

        val sb = StringBuffer()
        for (item in mess) {
            // Masking with 0xFF turns a signed byte into 0..255: byte -1 becomes 255 and prints
            // "ff", and byte 10 prints "a", which is padded to "0a".
            var i = item.toInt() and 0XFF
            var hs = Integer.toHexString(i)
            if (hs.length < 2) {
                hs = "0$hs"
            }
            sb.append(hs)
        }

        ret = sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    return ret
}

fun goMarket(activity: Activity) {
    try {
        var url = Uri.parse("market://details?id=" + activity.packageName)
        var intent = Intent(Intent.ACTION_VIEW, url)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (e: Exception) {
        var text = "您的手机没有安装Android应用市场"
        var toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)
        toast.show()
        e.printStackTrace()
    }
}

fun getPackageInfo(context: Context): PackageInfo {
    // NameNotFoundException is not caught here, unlike getAppVersionCode and getAppVersionName.
    return context.packageManager.getPackageInfo(context.packageName, 0)
}

fun uploadErrorLogToUmeng(throwable: Throwable, type: String) {
    UMCrash.generateCustomLog(throwable, type)
}

fun uploadErrorLogToUmeng(message: String, type: String) {
    UMCrash.generateCustomLog(message, type)
}

//将秒转换成 分:秒
fun secondToMinutesAndSecond(seconds: Int): String {
    // Minutes are not folded into hours: 125 gives "02:05" and 3725 gives "62:05".
    val minutes = strLength1Add0((seconds / 60).toString())
    var remSecond = strLength1Add0((seconds % 60).toString())

    return "$minutes:$remSecond"
}

//不足两位补 0
fun strLength1Add0(time: String): String {
    // Only a one-character string is padded: "7" becomes "07", while "" and "123" come back
    // unchanged.
    if (time.length == 1) {
        return "0$time"
    }

    return time
}

fun setAlarm(am: AlarmManager, triggerTime: Long, pendingIntent: PendingIntent) {
    // Logs how many milliseconds remain until the trigger, which is negative for a time already
    // past.
    LogUtil.i((triggerTime - System.currentTimeMillis()).toString())
    // RTC_WAKEUP reads triggerTime as wall-clock milliseconds and wakes the device. From API 23
    // setExactAndAllowWhileIdle is used so the alarm also fires in Doze idle.
    when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT -> am.set(
            AlarmManager.RTC_WAKEUP,
            triggerTime,
            pendingIntent
        )
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> am.setExact(
            AlarmManager.RTC_WAKEUP,
            triggerTime,
            pendingIntent
        )
        else -> am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
    }
}

fun setStatusBarLightMode(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = activity.window.decorView
        var option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Assigning the flag replaces every other systemUiVisibility flag already set on the decor
        // view.
        decorView.systemUiVisibility = option
    }
}

fun getAppVersionCode(context: Context): String {
    var versionCode: String = ""
    try {
        versionCode =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return versionCode
}

fun getAppVersionName(context: Context): String {
    var versionName: String
    try {
        versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        return ""
    }

    return versionName
}

fun checkWifiOnConnected(context: Context): Boolean {
    var onOff: Boolean = false
    val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (wifiManager.isWifiEnabled) { //判断wifi开关开了
        val wifiInfo = wifiManager.connectionInfo
        // Wi-Fi counts as connected only when the radio is on and the connection reports a network
        // id other than -1.
        if (wifiInfo.networkId != -1) {
            onOff = true
        }

    }

    return onOff
}

fun getCustomerServiceUrl(activity: Activity, url: String): String {
    var loginResponse = Loginer.getLoginInfo()
    var user = loginResponse?.user
    var channelName = getChannelName(activity)
    // Parameters are joined with "&" and not encoded, so url must already hold a query part. With
    // no login, uid and c3 contain the text "null".
    var out = url + "&uid=" + user?.refid + "&c2=" + Build.MODEL + "&c3=" + user?.vipLevel + "&c4=" + channelName + "&c5=" + getAppVersionName(activity)

    return out
}

fun getChannelName(ctx: Activity?): String? {
    if ( ctx == null) {
        return null
    }
    var channelName: String? = null
    try {
        val packageManager = ctx.packageManager
        if (packageManager != null) {
            //注意此处为ApplicationInfo 而不是 ActivityInfo,因为Meta是定义在application特定的标签内
            val applicationInfo = packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null && applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.get("UMENG_CHANNEL")?.toString()
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // A missing or empty UMENG_CHANNEL value yields "Unknown", so the result is null only for a
    // null ctx.
    return if (TextUtils.isEmpty(channelName)) "Unknown" else channelName
}

//杀死进程前调用将统计数据保存
fun umengBeforeKillProcess(context: Context) {
    MobclickAgent.onKillProcess(context)
}

@JvmName("contextDp2px")
fun Context.dp2px(dpValue: Float): Float = dp2px(this, dpValue)

@JvmName("contextPx2dp")
fun Context.px2dp(pxValue: Float): Float = px2dp(this, pxValue)

@JvmName("stringEncodeMD5")
fun String.encodeMD5(): String = encodeMD5(this)

@JvmName("stringStrLength1Add0")
fun String.strLength1Add0(): String = strLength1Add0(this)

@JvmName("contextGetAppVersionName")
fun Context.getAppVersionName(): String = getAppVersionName(this)

@JvmName("alarmManagerSetAlarm")
fun AlarmManager.setAlarm(triggerTime: Long, pendingIntent: PendingIntent) = setAlarm(this, triggerTime, pendingIntent)

@JvmName("getActivityScreenHeight")
fun getScreenHeight(activity: Activity, minusStatusHeight: Boolean): Int = activity.getScreenHeight(minusStatusHeight)

@JvmName("getFragmentScreenHeight")
fun getScreenHeight(fragment: Fragment, minusStatusHeight: Boolean): Int = fragment.getScreenHeight(minusStatusHeight)

@JvmName("contextRuntimePermissions")
fun runtimePermissions(
    context: Context,
    permissions: Array<String>,
    onGranted: (List<String>) -> Unit,
    onDenied: (List<String>) -> Unit
) = runtimePermissions(context as? Activity, null, context, permissions, onGranted, onDenied)

private const val CLICK_INTERVAL = 500L
/**
 * Holds the time of the last accepted click and is shared by all views, so a click on one view can
 * block a click on another within the interval.
 */
private var lastClickTime = 0L

// A click counts only if the previous accepted click was at least CLICK_INTERVAL ms earlier.
fun clickEnable(v: View): Boolean {
    // Rejected clicks leave the timestamp unchanged: at 1000, 1300 and 1600 ms, the clicks at 1000
    // and 1600 pass and the one at 1300 fails.
    val now = System.currentTimeMillis()
    if (now - lastClickTime < CLICK_INTERVAL) return false
    lastClickTime = now
    return true
}

fun View.click(block: () -> Unit) = setOnClickListener(object : OnLazyClickListener {
    override fun onLazyClick(v: View?) {
        block()
    }
})

@JvmName("clickView")
fun click(view: View, block: () -> Unit) = view.click(block)

fun View.setVisible(visible: Boolean) {
    // GONE also removes the view from layout, so neighbouring views take its space, unlike
    // INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun FragmentActivity.submitFragmentTransaction(block: FragmentTransaction.() -> Unit) =
    supportFragmentManager.beginTransaction().apply(block).commit()

@JvmName("activitySubmitFragmentTransaction")
fun submitFragmentTransaction(activity: FragmentActivity, block: FragmentTransaction.() -> Unit) =
    activity.submitFragmentTransaction(block)
