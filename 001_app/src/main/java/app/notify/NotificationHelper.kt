/*
 * Helpers for notification permission, notification posting and dialog creation, all as static
 * members of the companion object. requestNotificationPermission checks areNotificationsEnabled
 * and, if notifications are off, sends the user to the system settings page through
 * openNotificationSettingsLegacy. showPlayingNotification uses the same check before posting.
 * buildActivityPendingIntent turns a routed Postcard into a PendingIntent that opens an activity.
 * createSimpleActivityDialog fills in fixed defaults and delegates to createActivityDialog.
 */
package app.notify

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import cn.belvelix.audioscene.receiver.AudioSceneStopReceiver
import cn.belvelix.audioscene.receiver.CourseStopReceiver
import cn.belvelix.common.utils.PENDING_INTENT_REQUEST_CODE_STOP_AUDIO_SCENE
import cn.belvelix.common.utils.PENDING_INTENT_REQUEST_CODE_STOP_COURSE

import cn.ps.common.dialog.ActivityDialog

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard

import app.action.DialogActionTask
import callback.NoArgAction

/**
 * 通知辅助类
 */
class NotificationHelper(@JvmField val type: Int) {

 companion object {

    @JvmStatic
    fun requestNotificationPermission(context: Context) {
        // Only ActivityNotFoundException is caught, which startActivity throws when nothing
        // handles the settings intent; in that case a short toast is shown instead.
        try {
            if (!areNotificationsEnabled(context)) {
                // 打开应用的通知设置页面
                openNotificationSettingsLegacy(context)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,   "需要通知权限", Toast.LENGTH_SHORT).show()
        }
    }


    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }


    /**
     * 打开通知设置页面
     */
    @JvmStatic
    fun openNotificationSettingsLegacy(context: Context) {
        val intent = Intent()

        // From Android O on, the public action and the EXTRA_APP_PACKAGE extra are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below O, the same action is given as a literal string, with the package name and uid
            // passed as separate extras.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }

        context.startActivity(intent)
    }

    /**
     * The playing notification of a scene or course (PlayService's, on the play channel): its action
     * reaches the stop receiver; each kind keeps its own id, the request code of its receiver.
     */
    @JvmStatic
    fun showPlayingNotification(context: Context, title: String, course: Boolean) {
        // The request code also serves as the notification id, so a course notification and a
        // scene notification can be shown side by side. Posting again for the same kind replaces
        // that kind's previous notification.
        val code = if (course) PENDING_INTENT_REQUEST_CODE_STOP_COURSE else PENDING_INTENT_REQUEST_CODE_STOP_AUDIO_SCENE
        val receiver = if (course) CourseStopReceiver::class.java else AudioSceneStopReceiver::class.java
        // A broadcast PendingIntent with the same request code and receiver component resolves to
        // the same PendingIntent, so repeated calls reuse it.
        val stop = PendingIntent.getBroadcast(context, code, Intent(context, receiver), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, "asmr_CHANNEL_ID_PLAY")
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .addAction(0, "stop", stop)
            .build()
        // The notification is always built, but it is only posted when notifications are enabled
        // for the app.
        if (areNotificationsEnabled(context)) {
            NotificationManagerCompat.from(context).notify(code, notification)
        }
    }

    @JvmStatic
    inline fun buildActivityPendingIntent(
        context: Context,
        postcard: Postcard,
        requestCode: Int
    ): PendingIntent {
        // Resolves the postcard's route so that postcard.destination is filled in before the
        // Intent below reads it.
        LogisticsCenter.completion(postcard)

        val intent = Intent(context, postcard.destination).apply {
            putExtras(postcard.getExtras())
            // If the target activity is already in the task, the activities above it are cleared
            // and the existing instance receives the intent rather than a new instance being
            // created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // Extras are ignored when PendingIntents are matched, so two calls with the same
        // destination and requestCode yield the same PendingIntent. Without an update flag, that
        // PendingIntent keeps the first call's extras, so callers need a distinct requestCode per
        // target.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_MUTABLE
        )
    }




    /**
     * 创建自定义的ActivityDialog
     *
     * @param title 对话框标题
     * @param content 对话框内容
     * @param isShowTopImg 是否显示顶部图片
     * @param topImgUrl 顶部图片URL，可为null
     * @param positiveBtnStr 确认按钮文本
     * @param positiveBtnBgColor 确认按钮背景色，可为null
     * @param isShowNegativeBtn 是否显示取消按钮
     * @param negativeBtnStr 取消按钮文本
     * @param negativeBtnColor 取消按钮颜色，可为null
     * @param activityId 活动ID，可为null
     * @param positiveCallback 确认按钮回调
     * @param negativeCallback 取消按钮回调
     * @param dismissCallback 对话框关闭回调
     * @return ActivityDialog实例
     */
    @JvmStatic
    fun createActivityDialog(
        title: String?,
        content: String?,
        isShowTopImg: Boolean,
        topImgUrl: String?,
        positiveBtnStr: String?,
        positiveBtnBgColor: String?,
        isShowNegativeBtn: Boolean,
        negativeBtnStr: String?,
        negativeBtnColor: String?,
        activityId: String?,
        positiveCallback: NoArgAction?,
        negativeCallback: DialogActionTask?,
        dismissCallback: DialogActionTask?
    ): ActivityDialog {
        // The dialog receives its text and options through these argument keys.
        val bundle = Bundle().apply {
            putString("TITLE", title)
            putString("CONTENT", content)
            putString("POSITIVE_STR", positiveBtnStr)
            putString("NEGATIVE_STR", negativeBtnStr)
            putBoolean("SHOW_TOP_IMG", isShowTopImg)
            // The top image URL and the positive color are added only when non-null. The other
            // string values are put even when they are null.
            topImgUrl?.let { putString("TOP_IMG_URL", it) }
            positiveBtnBgColor?.let { putString("POSITIVE_BG_COLOR", it) }
            putBoolean("SHOW_NEGATIVE_BTN", isShowNegativeBtn)
            putString("NEGATIVE_COLOR", negativeBtnColor)
            putString("ACTIVITY_ID", activityId)
        }

        // The callbacks are set as fields on the dialog rather than stored in the Bundle, so only
        // the arguments are kept in the Bundle.
        val dialog = ActivityDialog().apply {
            arguments = bundle
            primaryCallback = positiveCallback
            secondaryCallback = negativeCallback
            defaultCallback = dismissCallback
        }

        return dialog
    }

    /**
     * 创建简单的ActivityDialog
     *
     * @param title 对话框标题
     * @param content 对话框内容
     * @param positiveBtnStr 确认按钮文本
     * @param isShowNegativeBtn 是否显示取消按钮
     * @param negativeBtnStr 取消按钮文本
     * @param positiveCallback 确认按钮回调
     * @return ActivityDialog实例
     */
    @JvmStatic
    inline  fun createSimpleActivityDialog(
        title: String?,
        content: String?,
        positiveBtnStr: String?,
        isShowNegativeBtn: Boolean,
        negativeBtnStr: String?,
        noinline positiveCallback: NoArgAction?
    ): ActivityDialog {
        // The simple variant shows no top image, sets no colors and no activity id, and wires only
        // the positive callback; the negative and dismiss callbacks are null.
        return createActivityDialog(
            title,
            content,
            false,
            null,
            positiveBtnStr,
            null,
            isShowNegativeBtn,
            negativeBtnStr,
            null,
            null,
            positiveCallback,
            null,
            null
        )
    }




 }
}
