/*
 * Handles the outcome of the notification permission request for PlayService. Every branch first
 * removes the overlay view from the current activity and assumes that activity is non-null. If the
 * permission is granted, a notification is built. For kind 0 the built notification must be
 * non-null, and it is passed with the service to a_2.k. If the permission is denied, DelayedTask 4
 * or 5 is posted on the activity's root view after 500 ms.
 */
package app.playback.callbacks

import app.common.DelayedTask
import app.permission.SelectionCallback
import cn.ps.audioscene.service.PlayService
import cn.ps.common.base.BaseApplication
import com.bumptech.glide.load.model.stream.a_2
import java.util.ArrayList

class PlayServiceCallback(
    private val playService: PlayService,
    private val kind: Int
) : SelectionCallback {

    override fun onGranted(permissions: ArrayList<*>?, allGranted: Boolean) {
        when (kind) {
            0 -> {
                BaseApplication.currentActivity!!.removeOverlayView()
                val notification = playService.buildNotification()!!
                a_2.k(playService, notification)
            }
            else -> {
                BaseApplication.currentActivity!!.removeOverlayView()
                // The built notification is not used here; only the call is made.
                playService.buildNotification()
            }
        }
    }

    override fun onDenied(permissions: ArrayList<*>?) {
        when (kind) {
            0 -> {
                BaseApplication.currentActivity!!.removeOverlayView()
                // The delay gives the overlay removal time to settle before the follow-up task
                // runs.
                BaseApplication.currentActivity!!.binding.root.postDelayed(DelayedTask(4), 500L)
            }
            else -> {
                BaseApplication.currentActivity!!.removeOverlayView()
                BaseApplication.currentActivity!!.binding.root.postDelayed(DelayedTask(5), 500L)
            }
        }
    }
}
