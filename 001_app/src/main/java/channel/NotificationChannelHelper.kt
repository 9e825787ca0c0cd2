/*
 * Each method makes one NotificationChannel setter call, so a channel takes its full setup only
 * when the caller applies the matching group before registering it. NotificationManager keeps a
 * registered channel's sound, vibration and importance as they were at registration.
 */
package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication

/**
 * Builds the app's two notification channels: asmr_CHANNEL_ID_DEFAULT for alerts, with sound
 * and badge, and asmr_CHANNEL_ID_PLAY for the playback notification, silent.
 */
object NotificationChannelHelper {

    /**
     * IMPORTANCE_HIGH lets this channel's notifications make sound and pop up on screen.
     */
    fun createHighPriorityChannel() = NotificationChannel(
        "asmr_CHANNEL_ID_DEFAULT",
        BaseApplication.mApp.getString(R.string.notification_channel_default),
        NotificationManager.IMPORTANCE_HIGH
    )

    fun configureChannel(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    fun applyBadge(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }

    fun applySound(channel: NotificationChannel) {
        channel.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI, null)
    }

    /**
     * IMPORTANCE_LOW shows notifications without sound or pop-up.
     */
    fun createSilentChannel() = NotificationChannel(
        "asmr_CHANNEL_ID_PLAY",
        BaseApplication.mApp.getString(R.string.notification_channel_play),
        NotificationManager.IMPORTANCE_LOW
    )

    fun configureSilentChannel(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }

    fun disableSound(channel: NotificationChannel) {
        // A null sound URI leaves the channel silent.
        channel.setSound(null, null)
    }

    fun disableVibration(channel: NotificationChannel) {
        channel.enableVibration(false)
    }
}
