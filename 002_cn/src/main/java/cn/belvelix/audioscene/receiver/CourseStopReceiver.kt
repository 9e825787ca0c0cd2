/*
 * Stops CourseService on any broadcast, using the application context when the receiver is given a
 * null one.
 */
package cn.belvelix.audioscene.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.common.base.BaseApplication

class CourseStopReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val mContext = context?:BaseApplication.mApp
        mContext.stopService(Intent(mContext,CourseService::class.java))
    }
}
