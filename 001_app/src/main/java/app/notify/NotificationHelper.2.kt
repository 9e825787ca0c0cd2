/*
 * Groups notification and permission helpers in a companion object, alongside a NotificationHelper
 * instance that implements several callback interfaces and uses its type to pick what each
 * callback does. On API 33 and up, the companion's settings and posting helpers first show a tip
 * and go through a POST_NOTIFICATIONS permission request. The companion also checks audio item
 * selection against VIP level and scene limits. The instance logs result codes, derives cache keys
 * from URLs, sends a device data report through the shared reporter and polls
 * DispatchHolder.reportResult for the answer, and adjusts popup window layout params. instance and
 * reporter are lateinit and are set together by CashierUtils.getStatsInstance, so reportDeviceData
 * needs that call to have run first.
 */
package app.notify

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.R0_2
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.l_2
import androidx.customview.widget.c_2
import androidx.customview.widget.d_2

import cn.ps.audioscene.widge.AudioProgressImageView
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.dialog.ActivityDialog

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.Serializable

import me.jessyan.autosize.onAdaptListener

import app.common.LogUtil
import app.common.NotificationPermissionTask
import app.common.SessionManager
import app.common.StringTranslator
import app.network.NotifyRunnable
import app.network.ReportRunnable
import app.action.DialogActionTask
import app.dispatch2.DispatchHolder
import app.ui.ObjectHolder
import app.course.listeners.AppProvider
import app.scene.SceneManagerHolder
import app.scene.ui.AudioItemSelector
import app.audio.SceneRepository
import app.context.AppUiUtils
import app.context.CashierUtils

import app.list.SelectableItem
import app.callback.NoArgAction
import app.select.SelectionCallback
import app.permission.PermissionRequest
import app.risk.DeviceRiskResult
import app.presenter.PresenterCallback
import ui.views.WindowCompat
import razerdp.basepopup.a_2
import app.log.AppLogger

/**
 * 通知辅助类
 */
class NotificationHelper(@JvmField val type: Int) : CacheKeyFactory, PresenterCallback, c_2, d_2, l_2,
    onAdaptListener {

 companion object {

     lateinit var instance:  NotificationHelper

     lateinit var reporter: DispatchHolder


    /**
     * 打开通知设置页面
     */
    @JvmStatic
    fun openNotificationSettings(context: BaseActivity) {
        val intent = Intent()

        // On API 33 and up the intent, still empty, is handed to the permission request's
        // DispatchHolder(4, ...) and the method returns. Below that, the intent targets the app's
        // notification settings page. currentActivity must be non-null or the !! throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.currentActivity!!.showNotificationPermissionTip()

            PermissionRequest( BaseApplication.currentActivity!!)
                .withPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"))
                .request(DispatchHolder(4, intent, context))
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the settings screen is reached through the action string with
            // app_package and app_uid extras, instead of the EXTRA_APP_PACKAGE constant.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }

        context.startActivity(intent)
    }


    /**
     * 显示通知
     */
    @JvmStatic
     fun showNotification(
        context: Context,
        title: String,
        content: String,
        vibratePattern: LongArray? = null,
        pendingIntent: PendingIntent?,
        notificationId: Int
    ) {
        // Builds a high-priority notification on a fixed channel that dismisses itself when
        // tapped. On API 26 and up that channel must already exist for the notification to show.
        val notificationBuilder = NotificationCompat.Builder(context, "asmr_CHANNEL_ID_DEFAULT")
            .setSmallIcon(2131624057)
            .setContentTitle(title)

            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        // 设置振动模式
        if (vibratePattern != null) {
            LogUtil.logDebug("NotificationHelper", "vibratePattern: ${vibratePattern.contentToString()}")
            notificationBuilder.setVibrate(vibratePattern)
        }

        notificationBuilder.setContentIntent(pendingIntent);
        // 发送通知
        val notification = notificationBuilder.build()
        // On API 33 and up, posting is handed to NotifyRunnable after the POST_NOTIFICATIONS
        // request. Below that, the notification is posted directly only when notifications are
        // enabled. Otherwise a NotificationPermissionTask runs on the current activity's root view
        // after 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            BaseApplication.currentActivity!!.showNotificationPermissionTip()

            PermissionRequest( BaseApplication.currentActivity!!)
                .withPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"))
                .request(NotifyRunnable(notificationId, context, notification))

        } else {
            if (areNotificationsEnabled(context)) {
                NotificationManagerCompat.from(context).notify(notificationId, notification)
            } else {
                BaseApplication.currentActivity!!.getBinding().root
                    .postDelayed(NotificationPermissionTask(0), 500L)
            }
        }


    }

    @JvmStatic
    inline fun invokeSelectionCallback(
        items: ArrayList<*>,
        showDialog: Boolean,
        callback: SelectionCallback?
    ) {
        // Does nothing when callback is null. Otherwise items and showDialog are passed through
        // unchanged.
        if (callback == null) return
        callback.onSelected(items, showDialog)
    }




    /**
     * 音频选择状态改变回调
     */
    @JvmStatic
    fun onAudioSelectChanged(item: SelectableItem, selected: Boolean) {
        // item must be an AudioItemSelector or the cast throws. When selecting, the checks run in
        // order: VIP level, then scene limits, then duplicates. Deselecting only posts a removal
        // event. Either way, the view is refreshed from ai.selected at the end.
        val ai = item as AudioItemSelector
        val audio = ai.data
        if (selected) {
            // A missing login or VIP level counts as 0, and so does a missing free level. For
            // example, a free level 2 audio picked by a VIP level 1 user is unselected and the
            // user is sent to the cashier.
            val vipLevel = SessionManager.getLoginInfo()?.getUser()?.getVipLevel() ?: 0
            if (vipLevel < (audio.getFreeLevel() ?: 0)) {
                ai.selected = false

                val  dispatchRequest =  DispatchHolder(
                    "VipClick3"
                )
                CashierUtils.handleGoCashier(AppProvider(5), dispatchRequest, null)
            } else {
                val sceneManager = SceneManagerHolder.sceneManager
                val f = when {
                    // Channel 1 audio is refused once the scene holds 10 or more audios of any
                    // channel, so the 11th add is rejected with a toast.
                    audio.getChannel() == 1 && (sceneManager.details.getAudio()?.size ?: 0) >= 10 -> {
                        Toast.makeText(AppUiUtils.getApp(), StringTranslator.translateResource(2131755090), Toast.LENGTH_LONG).show()
                        false
                    }

                    // 多声道音频数量限制
                    (audio.getChannel() ?: 1) > 1 &&
                        (sceneManager.details.getAudio()?.count { (it.getChannel() ?: 1) > 1 } ?: 0) >= 3 -> {
                        // Reached when audio with more than one channel is added while the scene
                        // already has 3 such audios. A missing channel counts as 1 in this check.
                        Toast.makeText(AppUiUtils.getApp(), StringTranslator.translateResource(2131755087), Toast.LENGTH_LONG).show()
                        false
                    }

                    else -> sceneManager.details.getAudio()?.contains(audio) != true
                }

                // A false f means a limit was hit or the scene already contains the audio. When
                // the scene's audio list is null, the audio counts as new.
                if (!f) {
                    ai.selected = false
                } else {
                    // Multi-channel audio is marked finished and passed straight to
                    // onDownloadSuccess. Any other audio flags the scene as modified and starts a
                    // download through ObjectHolder(ai).
                    if ((audio.getChannel() ?: 0) > 1) {
                        (ai.getBinding().progressView as AudioProgressImageView).setDownloadFinished(true)
                        SceneRepository.onDownloadSuccess(audio, "", null, false)
                    } else {

                        sceneManager.setModified2(true)
                        SceneRepository.downloadAudio(audio, ObjectHolder(ai))
                    }
                }
            }
        } else {
            // Deselection doesn't edit the scene here. It posts the audio's refid on the removal
            // event for a listener to handle.
            LiveEventBus.get("EVENT_REQUEST_REMOVE_AUDIO_ELEMENT", String::class.java)
                .postOrderly(audio.refid)
        }
        ai.updateSelected(ai.selected)
    }

    @JvmStatic
    fun formatStackTraceElement(element: StackTraceElement): String {
        // Produces forms like a.B.run(B.kt:12), or a.B.run(B.kt) when the line number is negative.
        // It gives a.B.run(Native Method) for native frames and a.B.run(Unknown Source) when the
        // file name is null or empty.
        val sb = StringBuilder()
        sb.append(element.className).append(".")
            .append(element.methodName)

        if (element.isNativeMethod) {
            sb.append("(Native Method)")
        } else if (element.fileName != null && element.fileName!!.isNotEmpty()) {
            sb.append("(").append(element.fileName)
            if (element.lineNumber >= 0) {
                sb.append(":").append(element.lineNumber)
            }
            sb.append(")")
        } else {
            sb.append("(Unknown Source)")
        }

        return sb.toString()
    }
 }

    private fun onDiagnostic(code: Int, data: Serializable?) {}

    override fun onResult(code: Int, data: Serializable?) {
        // Type 4 ignores all results. Any other type turns the code into its name. Codes 9 and
        // anything unlisted map to an empty message and are never logged. For codes 6, 7 and 8,
        // data must be a Throwable or null, or the cast throws.
        when (type) {
            4 -> {}
            else -> {
                val message = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // 只有失败类结果携带异常
                if (code == 6 || code == 7 || code == 8) {
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        // An explicit DataSpec key wins. Otherwise the URI up to the first ? is used, e.g.
        // a/b.mp3?t=1 gives a/b.mp3, so URIs that differ only in their query share one cache
        // entry.
        val key = dataSpec.key
        if (key != null) {
            return key
        }
        val url = dataSpec.uri.toString()
        // 去掉查询参数后的地址作为缓存键
        val generatedKey = url.split(Regex("\\?")).toTypedArray()[0]
        LogUtil.logDebug("ExoHelper", "origin url: $url, generate_key: $generatedKey")
        return generatedKey
    }

    @Throws(InterruptedException::class)
    fun reportDeviceData(config: R0_2): DeviceRiskResult? {
        val request = DataReportRequest()
        request.os = config.a as String
        request.rpcVersion = config.g as String
        request.bizType = "1"
        val bizData = HashMap<String, String>()
        request.bizData = bizData
        bizData["apdid"] = config.b as String
        request.bizData["apdidToken"] = config.c as String
        request.bizData["umidToken"] = config.d as String
        request.bizData["dynamicKey"] = config.e as String
        @Suppress("UNCHECKED_CAST")
        request.deviceData = config.f as Map<String, String>
        val holder = reporter
        if (holder.reportService != null) {
            // The result is cleared before the thread starts, so an answer left from an earlier
            // report isn't taken as this one's.
            DispatchHolder.reportResult = null
            Thread(ReportRunnable(holder, 2, request, false)).start()
            // 轮询等待上报结果，最长约 300 秒
            var remaining = 300000
            while (DispatchHolder.reportResult == null && remaining >= 0) {
                Thread.sleep(50L)
                remaining -= 50
            }
        }
        val reportResult = DispatchHolder.reportResult
        val result = DeviceRiskResult()
        result.success = false
        result.resultCode = ""
        result.apseDegrade = ""
        // A null reportResult returns null, not the result object filled with defaults above.
        if (reportResult == null) {
            return null
        }
        result.success = reportResult.success
        result.resultCode = reportResult.resultCode
        val resultData = reportResult.resultData
        if (resultData != null) {
            result.apdid = resultData["apdid"]
            result.apdidToken = resultData["apdidToken"]
            result.dynamicKey = resultData["dynamicKey"]
            result.timeInterval = resultData["timeInterval"]
            result.webrtcUrl = resultData["webrtcUrl"]
            result.reserved = ""
            // The first character of drmSwitch becomes drmPrimary and the third becomes
            // drmSecondary, e.g. 1,0 gives 1 and 0. The length checks keep shorter strings from
            // throwing.
            val drmSwitch = resultData["drmSwitch"]
            if (androidx.appcompat.app.a_2.g(drmSwitch)) {
                if (drmSwitch!!.length > 0) {
                    result.drmPrimary = "" + drmSwitch[0]
                }
                if (drmSwitch.length >= 3) {
                    result.drmSecondary = "" + drmSwitch[2]
                }
            }
            // apse_degrade is copied only when the key is present. Otherwise the empty default set
            // above stays.
            if (resultData.containsKey("apse_degrade")) {
                result.apseDegrade = resultData["apse_degrade"]
            }
        }
        return result
    }

    fun applyWindowFlags(params: ViewGroup.LayoutParams, helper: a_2?) {
        // Acts only on WindowManager.LayoutParams with a non-null helper. Both branches copy the
        // activity's cutout mode on API 28 and up, and adjust the cutout when helper.e() holds and
        // helper.b() is 48 or 80. They differ only in their final step.
        when (type) {
            10 -> {
                if (params is WindowManager.LayoutParams && helper != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        val activity: Activity? = helper.a.d
                        if (activity != null) {
                            WindowCompat.setCutoutMode(params, activity.window.attributes.layoutInDisplayCutoutMode)
                        }
                    }
                    // fitInsetsTypes is read before the cutout changes and written back afterwards
                    // with status and navigation bars cleared. A value holding both bars plus one
                    // other type keeps only the other type.
                    val fitInsetsTypes = if (sdkInt >= 30) params.fitInsetsTypes else 0
                    if (helper.e()) {
                        AppLogger.log(1, "WindowManagerProxy", "applyHelper  >>>  覆盖状态栏")
                        if (sdkInt >= 28) {
                            val gravity = helper.b()
                            if (gravity == 48 || gravity == 80) {
                                WindowCompat.adjustCutout(params)
                            }
                        }
                    }
                    if (sdkInt >= 30) {
                        params.fitInsetsTypes = WindowInsets.Type.statusBars().inv() and fitInsetsTypes and
                            WindowInsets.Type.navigationBars().inv()
                    }
                }
            }

            else -> {
                if (params is WindowManager.LayoutParams && helper != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        val activity: Activity? = helper.a.d
                        if (activity != null) {
                            WindowCompat.setCutoutMode(params, activity.window.attributes.layoutInDisplayCutoutMode)
                        }
                    }
                    if (helper.e()) {
                        AppLogger.log(1, "WindowManagerProxy", "applyHelper  >>>  覆盖状态栏")
                        if (sdkInt >= 28) {
                            val gravity = helper.b()
                            if (gravity == 48 || gravity == 80) {
                                WindowCompat.adjustCutout(params)
                            }
                        }
                    }
                    // For every type other than 10, the fixed bits 0x2000300 are ORed into the
                    // existing flags, and flags already set stay set.
                    params.flags = params.flags or 0x2000300
                }
            }
        }
    }

    /**
     * Both adapt callbacks are empty, so this class does nothing before or after screen
     * adaptation.
     */
    override fun onAdaptAfter(target: Any?, activity: Activity?) {}

    override fun onAdaptBefore(target: Any?, activity: Activity?) {}
}
