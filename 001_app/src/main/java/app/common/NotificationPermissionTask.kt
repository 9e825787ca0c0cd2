/*
 * Shows a dialog asking the user to turn on notification permission, except for kind 2, which
 * clears the sound environment. Every dialog kind uses the same title, message and buttons under
 * the tag OpenNotification; only the callback object passed to createSimpleActivityDialog changes
 * with kind. The dialog goes on the fragment manager of BaseApplication.currentActivity, which
 * must be non-null when the task runs or the !! throws.
 */
package app.common

import app.course.listeners.AppProvider
import app.network2.ValueFactory
import app.notify.NotificationHelper
import cn.ps.common.base.BaseApplication
import org.talvitia.openal.SoundEnv

class NotificationPermissionTask(val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The texts are a reminder title, a message saying notification permission is off
                // and asking whether to go and enable it, and OK and Cancel buttons.
                val simpleActivityDialog = NotificationHelper.createSimpleActivityDialog(
                    "温馨提示", "您还未开启通知权限，前往开启?", "确定",  true, "取消",
                    ValueFactory(5)
                )
                val timerSimpleDialog = BaseApplication.currentActivity!!
                simpleActivityDialog.show(timerSimpleDialog.supportFragmentManager, "OpenNotification")
            }
            1 -> {
                val activityDialog2 = NotificationHelper.createSimpleActivityDialog("温馨提示",
                    "您还未开启通知权限，前往开启?", "确定",true, "取消", ValueFactory(6))
                val baseActivity = BaseApplication.currentActivity!!
                val fragmentManager = baseActivity.supportFragmentManager
                activityDialog2.show(fragmentManager, "OpenNotification")
            }
            // Kind 2 shows no dialog; it only clears the shared SoundEnv instance.
            2 -> SoundEnv.getInstance().clear()
            3 -> {
                val permissionDialog = NotificationHelper.createSimpleActivityDialog("温馨提示", "您还未开启通知权限，前往开启?",  "确定",
                    true, "取消", AppProvider(9))
                permissionDialog.show(BaseApplication.currentActivity!!.supportFragmentManager, "OpenNotification")
            }
            4 -> {
                val activityDialog4 = NotificationHelper.createSimpleActivityDialog("温馨提示",
                    "您还未开启通知权限，前往开启?", "确定", true,  "取消", AppProvider(10))
                val baseActivity4 = BaseApplication.currentActivity!!
                val fragmentManager4 = baseActivity4.supportFragmentManager
                activityDialog4.show(fragmentManager4, "OpenNotification")
            }
            else ->{
                val activityDialog5 = NotificationHelper.createSimpleActivityDialog("温馨提示",
                    "您还未开启通知权限，前往开启?", "确定", true, "取消", AppProvider(11))
                val baseActivity5 = BaseApplication.currentActivity!!
                val fragmentManager5 = baseActivity5.supportFragmentManager
                activityDialog5.show(fragmentManager5, "OpenNotification")
            }
        }
    }


}
