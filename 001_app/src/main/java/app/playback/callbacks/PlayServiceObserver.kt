/*
 * Reacts to string events for PlayService. Kind 0 stops the service, first removing its foreground
 * state on Android O and later. Other kinds build the notification directly on Android O through
 * 12. On Android 13 and later they first show a tip and request POST_NOTIFICATIONS, and
 * PlayServiceCallback with kind 1 handles the result. Below Android O, non-zero kinds do nothing.
 */
package app.playback.callbacks

import android.Manifest
import android.os.Build
import androidx.lifecycle.Observer
import app.external.PermissionRequest
import cn.ps.audioscene.service.PlayService
import cn.ps.common.base.BaseApplication

class PlayServiceObserver(
    private val playService: PlayService,
    private val kind: Int
) : Observer<String> {

    override fun onChanged(value: String) {
        when (kind) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Passing true also removes the foreground notification before stopSelf ends
                    // the service.
                    playService.stopForeground(true)
                }
                playService.stopSelf()
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // POST_NOTIFICATIONS is a runtime permission from Android 13, so it is
                    // requested only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BaseApplication.currentActivity!!.showNotificationPermissionTip()
                        val request = PermissionRequest(BaseApplication.currentActivity!!)
                        request.permission(
                            arrayOf(
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        )
                        // With kind 1 the callback builds the notification when granted and posts
                        // DelayedTask 5 when denied.
                        request.request(PlayServiceCallback(playService, 1))
                    } else {
                        playService.buildNotification()
                    }
                }
            }
        }
    }
}
