/*
 * Bridges ExoPlayer events into the AudioInfo passed at construction. A change in playing sets its
 * local status to 3 or 4, and an error sets it to -1. State changes are only logged.
 */
package app.scene

import app.common.Logger
import cn.ps.common.bean.AudioInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class AudioPlayerListener(private val audioInfo: AudioInfo) : Player.EventListener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        Logger.logDebug("StereoElement", "isPlaying:$isPlaying")
        // Any change to not playing, including a pause, buffering or the end of the media, maps to
        // 4.
        audioInfo.local.status = if (isPlaying) 3
        else 4
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val stateString: String = when (playbackState) {
            Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
            Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
            Player.STATE_READY -> "ExoPlayer.STATE_READY     -"
            Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
            else -> "UNKNOWN_STATE             -"
        }
        Logger.logVerbose("stereo ${audioInfo.name} playState: $stateString")
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
        // The stack trace only goes to standard error, so callers learn of the failure through
        // status -1.
        audioInfo.local.status = -1
    }
}
