/*
 * Forwards a switch's new checked state to SleepActivity: codes 0 and 3 set muted, 1 and 4 set
 * vibrate, and 2 or any other code sets turn-over close.
 */
package app.activity.support

import cn.ps.tools.activity.SleepActivity

class SleepSwitchListener(
    private val activity: SleepActivity,
    private val type: Int
) : Function2<Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any) {
        // Only the second argument is read; anything other than a Boolean throws
        // ClassCastException.
        val b = p2 as Boolean
        when (type) {
            0 -> activity.setMuted(b)
            1 -> activity.setVibrate(b)
            2 -> activity.setTurnOverClose(b)
            3 -> activity.setMuted(b)
            4 -> activity.setVibrate(b)
            else -> activity.setTurnOverClose(b)
        }
    }
}
