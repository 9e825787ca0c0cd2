/*
 * Player.EventListener that tears down a player when playback ends: it stops and releases the
 * player from the callback, then clears it with setPlayer(null). Other state changes are ignored.
 */
package app.player;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class PlayerStateListener implements Player.EventListener {
    public final VibrationCallback callback;

    public PlayerStateListener(VibrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4: playback has ended, free the player
        if (playbackState == 4) {
            VibrationCallback callback = this.callback;
            BasePlayer player = callback.getPlayer();
            if (player != null) {
                player.stop();
            }

            // Stop comes before release, each lookup is null-checked, and the reference is cleared
            // last so both calls can still reach the player.
            SimpleExoPlayer exoPlayer = callback.getPlayer();
            if (exoPlayer != null) {
                exoPlayer.release();
            }

            callback.setPlayer(null);
        }

    }
}
