/*
 * Handles an alarm broadcast by holding a partial wake lock, which is released automatically after
 * 5000 ms, and opening AlarmNotifyActivity.
 */
package cn.belvelix.tools.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import cn.belvelix.common.utils.LogUtil
import cn.belvelix.tools.activity.AlarmNotifyActivity

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.i(TAG, "onReceive")
        val wl =
            (context?.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
        wl.acquire(5000)
        val notifyIntent = Intent(context, AlarmNotifyActivity::class.java)
        // A receiver's context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(notifyIntent)
    }

    companion object {
        private const val TAG = "AlarmReceiver"
    }
}
