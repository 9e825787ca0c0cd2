/*
 * Acts as one ServiceConnection for two hosts chosen by kind: kind 0 expects the context to be a
 * CoursePlayActivity, and any other kind expects a PlayService. On connect, the
 * CourseServiceBinder's service is stored on the host. On disconnect, only the PlayService rebinds
 * CourseService with BIND_AUTO_CREATE, passing its own serviceConnection.
 */
package app.course.listeners

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.audioscene.service.CourseService
import cn.ps.audioscene.service.PlayService
import app.playback.callbacks.CourseServiceBinder

class CourseServiceConnection(val context: ContextWrapper,val kind: Int): ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?){
        when(kind){
            0->{
                // A binder of another type fails the cast, and a null binder or context throws at
                // the !!.
                val courseBinder: CourseServiceBinder? = service as CourseServiceBinder?
                val activity: CoursePlayActivity? = context as CoursePlayActivity?
                activity!!.courseService =  courseBinder!!.service
                // This runs after courseService is assigned, so updatePlayback sees the bound
                // service along with the courseIsResume flag.
                activity.updatePlayback(activity.courseIsResume)
            }
            else -> {
                val courseBinder: CourseServiceBinder? = service as CourseServiceBinder?
                val courseService: PlayService? = context as PlayService?
                courseService!!.courseService = courseBinder!!.service
            }
        }
    }
    override fun onServiceDisconnected(name: ComponentName?) {
        when(kind){
            // The activity host takes no action when the service drops.
            0->{}
            else -> {
                // 如果service被回收了，重新绑定
                val sceneService: PlayService? = context as PlayService?
                sceneService!!.bindService(
                    Intent(
                        context,
                        CourseService::class.java
                    ), sceneService.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }
    }
    private fun clearComponent(name: ComponentName) {
    }


}
