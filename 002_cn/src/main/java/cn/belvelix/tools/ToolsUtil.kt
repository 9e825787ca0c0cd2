/*
 * Gathers the tools module's preference keys, an event name and a default blur radius, plus two
 * helpers that open a vendor's settings screen. Both helpers pick an explicit activity by the
 * lowercased Build.MANUFACTURER, and otherwise use this app's details page. If that fails, they
 * retry the details page and then the general settings screen. Neither helper tells the caller
 * which screen opened.
 */
package cn.belvelix.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

const val TOOLS_DEFAULT_BLUR_RADIUS = 90

/**
 * These strings are what is stored on disk. AlarmNotifyActivity reads the alarm keys from the
 * SP_NAME_TOOLS preferences, so changing a string orphans values already saved under the old one.
 */
const val SP_KEY_SLEEP_MODE = "SP_KEY_SLEEP_MODE"
const val SP_KEY_ALARM_SLEEP_STR = "SP_KEY_ALARM_SLEEP_STR"
const val SP_KEY_ALARM_SLEEP_TIME_STR = "SP_KEY_ALARM_SLEEP_TIME_STR"
const val SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE = "SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE"
const val SP_KEY_ALARM_SETTING_MUTE = "SP_KEY_ALARM_SETTING_MUTE"
const val SP_KEY_ALARM_SETTING_VIBRATOR = "SP_KEY_ALARM_SETTING_VIBRATOR"
const val SP_KEY_BREATH_KEEP_SCREEN_ON = "SP_KEY_BREATH_KEEP_SCREEN_ON"
const val SP_KEY_BREATH_AUTO_PLAY = "SP_KEY_BREATH_AUTO_PLAY"
const val SP_KEY_CONCENTRATION_AUTO_PLAY = "SP_KEY_CONCENTRATION_AUTO_PLAY"
/**
 * These three stored values drop the SP_KEY_ prefix, and the tomato mode is saved as
 * "CONCENTRATION_478_MODE". That string still differs from "BREATH_478_MODE", so the two modes
 * never share a value.
 */
const val SP_KEY_CONCENTRATION_KEEP_SCREEN_ON = "CONCENTRATION_KEEP_SCREEN_ON"
const val SP_KEY_CONCENTRATION_TOMATO_MODE = "CONCENTRATION_478_MODE"
const val SP_KEY_CONCENTRATION_TURN_OVER_MODE = "CONCENTRATION_TURN_OVER_MODE"

const val SP_KEY_BREATH_SOUND_EFFECT = "SP_KEY_BREATH_SOUND_EFFECT"
const val SP_KEY_BREATH_VIBRATOR = "SP_KEY_BREATH_VIBRATOR"
const val SP_KEY_BREATH_478_MODE = "BREATH_478_MODE"
const val EVENT_TOOLS_GET_SCENE_INFO_SUCCESS = "EVENT_TOOLS_GET_SCENE_INFO_SUCCESS"

fun goAutoStartSetting(context: Context) {
    val manufacturer: String = Build.MANUFACTURER
    val intent = Intent()
    // NEW_TASK lets callers pass a non-Activity context such as the application; without it,
    // startActivity throws from such a context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    var componentName: ComponentName? = null
    // Lowercasing lets values such as "Xiaomi" or "HUAWEI" match the branch labels; any other
    // maker takes the else branch.
    val brand = manufacturer.lowercase()
    when (brand) {
        "samsung" -> componentName = ComponentName(
            "com.samsung.android.sm",
            "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"
        )

        "huawei" -> componentName = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
        )

        "xiaomi" -> componentName = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )

        "vivo" -> componentName = ComponentName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
        )

        "oppo" -> componentName = ComponentName(
            "com.coloros.oppoguardelf",
            "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"
        )

        "yulong", "360" -> componentName = ComponentName(
            "com.yulong.android.coolsafe",
            "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity"
        )

        "meizu" -> componentName =
            ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity")

        "oneplus" -> componentName = ComponentName(
            "com.oneplus.security",
            "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
        )

        "letv" -> {
            intent.setAction("com.letv.android.permissionautoboot")
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.fromParts("package",context.packageName, null))
        }

        else -> {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.fromParts("package",context.packageName, null))
        }
    }
    // A null component leaves the intent to be resolved by its action. A vendor component makes
    // the intent explicit with no action, so it opens only if that activity exists on the device.
    intent.setComponent(componentName)
    try {
        // A missing or unexported vendor activity throws here, typically ActivityNotFoundException
        // or SecurityException, and control moves to the catch.
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        // A fresh intent is built so that the vendor component set above does not carry over into
        // the retry.
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.fromParts("package", context.packageName, null))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The same intent is reused for the last resort, so its package data is cleared for
            // ACTION_SETTINGS to resolve. This third start is unguarded, so a failure here reaches
            // the caller.
            intent.setAction(Settings.ACTION_SETTINGS)
            intent.setData(null)
            context.startActivity(intent)
        }
    }
}

/**
 * Follows the same three-step pattern as goAutoStartSetting, but only vivo and huawei get a vendor
 * screen; every other maker opens this app's details page directly.
 */
fun goPermissionManage(context: Context){
    val manufacturer: String = Build.MANUFACTURER
    val intent = Intent()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    var componentName: ComponentName? = null
    when (manufacturer.lowercase()) {
        "vivo" -> componentName = ComponentName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.PurviewTabActivity"
        )
        "huawei" -> componentName = ComponentName(
            "com.android.settings",
            "com.android.settings.Settings.ManageApplicationsActivity"
        )
        else -> {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.fromParts("package", context.packageName, null))
        }
    }
    intent.setComponent(componentName)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.fromParts("package", context.packageName, null))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            intent.setAction(Settings.ACTION_SETTINGS)
            intent.setData(null)
            context.startActivity(intent)
        }
    }
}
