/*
 * A Handler callback that holds a vibrator and an optional player; handleMessage reads the uptime
 * clock and returns true, so every message counts as handled.
 */
package app.player

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import com.google.android.exoplayer2.SimpleExoPlayer

class VibrationCallback(

) : Handler.Callback {

    /**
     * lateinit: it must be set before the first read, which VibrationManager does during its
     * initialisation.
     */
    lateinit var vibrator: Vibrator
    var player: SimpleExoPlayer? = null

    override fun handleMessage(msg: Message): Boolean {
        SystemClock.uptimeMillis()
        return true
    }
}
