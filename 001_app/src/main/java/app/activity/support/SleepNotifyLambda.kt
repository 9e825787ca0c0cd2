/*
 * Dismisses the alarm screen: both codes stop and release the shared VibrationManager player,
 * clear it and cancel vibration before finishing the activity, and any code other than 0 also
 * posts a sleep_again event first. The argument is ignored.
 */
package app.activity.support

import cn.ps.tools.activity.SleepNotifyActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.player.VibrationManager

class SleepNotifyLambda(
    private val activity: SleepNotifyActivity,
    private val type: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (type) {
            0 -> {
                val helper = VibrationManager.helper
                // Stop comes before release, and the reference is nulled afterwards so no later
                // caller reaches a released player.
                helper.player?.stop()
                helper.player?.release()
                helper.player = null
                helper.vibrator.cancel()
                activity.finish()
            }
            else -> {
                val helper = VibrationManager.helper
                helper.player?.stop()
                helper.player?.release()
                helper.player = null
                helper.vibrator.cancel()
                LiveEventBus.get("sleep_again", String::class.java).post("")
                activity.finish()
            }
        }
    }
}
