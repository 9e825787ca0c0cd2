/*
 * Implements a function with no parameters whose result depends only on the case index chosen at
 * construction, so one class can stand in wherever a value-returning lambda is expected. Some
 * cases compute device identifiers or the app version name. Others build adapters, fragments, a
 * map, an animator set, a listener or a main-thread Handler. The rest run a side effect and return
 * Unit. Each invoke reruns the chosen branch, so objects built in a branch are new on every call
 * and side effects repeat. Any index outside 0 to 28 falls through to the Handler branch.
 */
package app.network2

import android.animation.AnimatorSet
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import app.adapter.ExploreAdapter
import app.adapter.MultiTypeDelegate
import app.adapter.SceneCategoryAdapter
import app.common.LogUtil
import app.common.navigateToMeditationCategory
import app.context.AppUiUtils
import app.context.CashierUtils
import app.notify.NotificationHelper
import app.ui2.PlayerErrorListener
import app.util2.AndroidUtils
import cn.ps.audioscene.adapter.ChapterListAdapter
import cn.ps.audioscene.adapter.SceneListItemAdapterHelper
import cn.ps.audioscene.adapter.SelectSceneBgAdapter
import cn.ps.common.base.BaseApplication
import cn.ps.explore.fragment.ExploreFragment
import cn.ps.home.fragment.HomeFragment
import cn.ps.mine.fragment.MineHomeFragment
import cn.ps.tools.fragment.ToolsMainFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import explore.more.CourseAdapter
import home.HomeAdapter
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

class ValueFactory(val caseIndex: Int) : () -> Any? {

        override fun invoke(): Any? {
            when (caseIndex) {
    0 -> {
        val androidId: String? = Settings.Secure.getString(BaseApplication.instance.contentResolver, "android_id")
        // 固定值 9774d56d682e549c 视为无效的 ANDROID_ID
        val androidId2: String = if ("9774d56d682e549c" == androidId || androidId == null) {
            ""
        } else {
            androidId
        }
        return androidId2
    }
    1 -> {
        // Method 3 keeps this starting value unless WifiManager reports a non-empty address.
        var wifiMacAddress = "02:00:00:00:00:00"
        // 方法1：尝试读取 wlan0 接口
        var macAddress: String =
            run {
                try {
                    val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (interfaces.hasMoreElements()) {
                        val networkInterface: NetworkInterface? = interfaces.nextElement()
                        if (null != networkInterface && networkInterface.name.equals("wlan0", ignoreCase = true)) {
                            val addr: ByteArray? = networkInterface.hardwareAddress
                            if (addr != null && addr.isNotEmpty()) {
                                val sb = StringBuilder()
                                for (b in addr) {
                                    // Each byte is formatted as two hex digits and a colon, with
                                    // negative bytes printed unsigned (for example -1 gives
                                    // "ff:"). Six bytes give 18 characters, and dropping the
                                    // trailing colon leaves 17.
                                    sb.append(String.format("%02x:", b))
                                }
                                return@run sb.substring(0, sb.length - 1)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                "02:00:00:00:00:00"
            }

        // Methods 2 and 3 run only when AndroidUtils.isValidMacAddress rejects the wlan0 result.
        if (!AndroidUtils.isValidMacAddress(macAddress)) {
            // 方法2：遍历 NetworkInterface 获取 MAC
            try {
                // Method 2 takes the first address on an interface that is up, is not a loopback
                // address and has no colon in its text form, which excludes IPv6 addresses. It
                // then looks up the interface that owns that address.
                var inetAddress: InetAddress? = null
                try {
                    val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (enumeration.hasMoreElements()) {
                        val networkInterface: NetworkInterface = enumeration.nextElement()
                        if (networkInterface.isUp) {
                            val addresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                            while (addresses.hasMoreElements()) {
                                val address: InetAddress = addresses.nextElement()
                                if (!address.isLoopbackAddress && address.hostAddress.indexOf(':') < 0) {
                                    inetAddress = address
                                    break
                                }
                            }
                            // The inner break only leaves the address loop, so this second check
                            // is what stops the interface loop once a match is found.
                            if (inetAddress != null) break
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
                // The value is reset before the lookup, so when no address was found, method 3's
                // validity check sees the fallback string.
                macAddress = "02:00:00:00:00:00"
                if (inetAddress != null) {
                    val hardwareAddress: ByteArray? = NetworkInterface.getByInetAddress(inetAddress)?.hardwareAddress
                    if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                        macAddress = StringBuilder().run {
                            for (b in hardwareAddress) {
                                append(String.format("%02x:", b))
                            }
                            substring(0, length - 1)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                macAddress = "02:00:00:00:00:00"
            }
            // 方法3：WifiManager
            if (!AndroidUtils.isValidMacAddress(macAddress)) {
                try {
                    val wifiMgr = BaseApplication.instance.applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    val wifiInfo = wifiMgr?.connectionInfo
                    val infoMacAddress = wifiInfo?.macAddress
                    if (!TextUtils.isEmpty(infoMacAddress)) {
                        wifiMacAddress = infoMacAddress ?: wifiMacAddress
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If WifiManager's address also fails validation, the result becomes an empty
                // string rather than the fallback.
                macAddress = if (AndroidUtils.isValidMacAddress(wifiMacAddress)) {
                    wifiMacAddress
                } else {
                    ""
                }
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            val wifiManager: WifiManager? =
                BaseApplication.instance
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wifiManager == null || !wifiManager.isWifiEnabled) {
                macAddress = ""
            }
        }
        return macAddress
    }
    2 -> {
        val context: Context = CashierUtils.getApp()
        // The initial empty string is what a NameNotFoundException leaves in place; a null
        // versionName from PackageInfo is returned as null.
        var versionName: String? = ""
        try {
            // ---获取包管理器
            val pm: PackageManager = context.getPackageManager()
            // ---getPackageInfo(String packageName, int flags)返回包含在应用中的Activity package的信息。
            val info: PackageInfo = pm.getPackageInfo(context.getPackageName(), 0)
            versionName = info.versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return versionName
    }
    // Each call returns a new, empty mutable map.
    3 -> return mutableMapOf<Any?, Any?>()
    4 -> {
        BaseApplication.database.activityDialogLogDao()
            .deleteTableLogs()
        return Unit
    }
    5 -> {
        // A current activity must exist, because a null BaseApplication.currentActivity throws
        // here. Cases 5 and 6 behave the same way.
        NotificationHelper.openNotificationSettings(
            BaseApplication.currentActivity!!
        )
        return Unit
    }
    6 -> {
        NotificationHelper.openNotificationSettings(
            BaseApplication.currentActivity!!
        )
        return Unit
    }
    7 -> return SceneCategoryAdapter(2131558525)
    8 -> return CourseAdapter(2131558474)
    9 -> {
        // Cases 9, 10, 19, 26 and 28 all post the same empty string on "ShowPay", so subscribers
        // cannot tell which index fired.
        LiveEventBus.get("ShowPay", String::class.java)
            .post("")
        return Unit
    }
    10 -> {
        LiveEventBus.get("ShowPay", String::class.java)
            .post("")
        return Unit
    }
    // The delegate is set before the adapter is returned. Case 11 uses MultiTypeDelegate(0) and
    // case 14 uses MultiTypeDelegate(1).
    11 -> return ExploreAdapter().apply {
        setMultiTypeDelegate(MultiTypeDelegate(0))
    }
    12 -> {
        navigateToMeditationCategory()
        return Unit
    }
    13 -> {
        LogUtil.logDebug("HomeFragment", "origin logical")
        return Unit
    }
    14 -> return HomeAdapter().apply {
        setMultiTypeDelegate(MultiTypeDelegate(1))
    }
    15 -> return PlayerErrorListener()
    16 -> return AnimatorSet()
    // Cases 17 and 18 return whatever these helper calls return.
    17 -> return SceneListItemAdapterHelper
        .Companion.postShowPay()
    18 -> return SelectSceneBgAdapter.postShowPayRequest()
    19 -> {
        LiveEventBus.get("ShowPay", String::class.java)
            .post("")
        return Unit
    }
    // Cases 20 to 23 create a new fragment instance on every call.
    20 -> return MineHomeFragment()
    21 -> return ExploreFragment()
    22 -> return HomeFragment()
    23 -> return ToolsMainFragment()
    24 -> {
        // The page opens through AppUiUtils with "服务协议" as its title.
        AppUiUtils.openWebViewWithTitle(
            "https://agreement.example/user_agreement/asmr_agreement.html",
            "服务协议"
        )
        return Unit
    }
    25 -> {
        navigateToMeditationCategory()
        return Unit
    }
    26 -> {
        LiveEventBus.get("ShowPay", String::class.java)
            .post("")
        return Unit
    }
    27 -> return ChapterListAdapter()
    28 -> {
        LiveEventBus.get("ShowPay", String::class.java)
            .post("")
        return Unit
    }
    else -> {
        // Any other index, including negative ones, gets a new Handler bound to the main looper,
        // so work posted to it runs on the UI thread.
        return Handler(Looper.getMainLooper())
    }
}
        }
    }
