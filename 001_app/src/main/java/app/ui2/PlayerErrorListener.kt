/*
 * Player listener that ignores state changes and only prints the stack traces of playback errors.
 */
package app.ui2

class PlayerErrorListener : com.google.android.exoplayer2.Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
    }
}
