/*
 * Handles the sleep timer broadcast. While holding a wake lock, it opens the sleep-complete page
 * in a new task and posts a notification whose pending intent reopens that page. The vibration
 * pattern comes from a count in the app metadata, and the shared counter gives each notification
 * call a new value. The lock is released once both steps have run.
 */
package cn.ps.tools.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.ps.common.base.BaseApplication
import com.alibaba.android.arouter.launcher.ARouter
import app.common.AppStateHolder
import common.acquireWakeLock
import common.getDateTimeId
import app.notify.NotificationHelper

/**
 * 睡眠计时器广播接收器
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context the broadcast is ignored and no wake lock is taken.
        context?.let {ctx ->
            // 获取 WakeLock 以防设备在处理广播时进入睡眠状态
            val wakeLock = acquireWakeLock(ctx)
            // 启动睡眠完成提醒界面
            ARouter.getInstance().build("/tools/sleepNotify").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
            // Any null along this chain leaves the count, and so the pattern, null.
            val vibrationDuration =
                BaseApplication.metaInfo?.view?.app_setting?.extra?.vibrationDurationSleep?.toInt()
            // Example: count 2 gives [600, 400, 600, 400]; count 0 gives an empty list.
            val pattern = vibrationDuration?.let { count ->
                val list = ArrayList<Long>(count * 2)
                repeat(count) {
                    list.add(600)
                    list.add(400)
                }
                list
            }
            AppStateHolder.notificationCounter.let { counter ->
                NotificationHelper.showNotification(
                    ctx,
                    "睡眠完成",
                    "恭喜！！您完成了一次睡眠！！",
                    pattern?.toLongArray(),
                    NotificationHelper.buildActivityPendingIntent(
                        ctx,
                        ARouter.getInstance().build("/tools/sleepNotify"),
                        getDateTimeId()
                    ),
                    counter.incrementAndGet(),
                    720
                )
            }
            // 释放 WakeLock
            if (wakeLock.isHeld) {
                // Guarded by isHeld, because releasing a lock that is no longer held throws.
                wakeLock.release()
            }
        }
    }


}
