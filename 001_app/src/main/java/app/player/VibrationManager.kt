/*
 * A singleton that builds one VibrationCallback when first accessed, gives it the system Vibrator
 * and wraps it in a Handler.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Vibrator
import app.context.CashierUtils

object VibrationManager {

    val helper = VibrationCallback()

    init {
        // The system service is cast straight to Vibrator, so a null service makes the object's
        // initialisation fail.
        helper.vibrator = CashierUtils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Handler(Callback) binds to the calling thread's Looper, so the first access must come
        // from a thread that has one.
        Handler(helper)
    }
}
