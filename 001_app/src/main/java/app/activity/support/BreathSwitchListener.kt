/*
 * Callback for the four settings switches of the breathing dialog, receiving the switch and its
 * new checked state. Mode 0 passes the state to setKeepScreenOn and saves nothing here. Modes 1
 * and 2 and any other value set autoPlay, soundEffectEnabled or vibrateEnabled on the activity and
 * write that field to the activity's preferences. Every branch returns UnitValue.INSTANCE.
 */
package app.activity.support

import android.widget.CompoundButton
import androidx.core.content.edit
import app.functions.CoroutineBlock
import app.values.UnitValue
import cn.ps.tools.activity.BreathActivity

class BreathSwitchListener(
    private val activity: BreathActivity,
    private val mode: Int,
) : CoroutineBlock {

    /**
     * p1 must be a CompoundButton and p2 a Boolean, or the casts throw ClassCastException; the
     * button itself is never used.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (mode) {
        0 -> {
            UnitValue.INSTANCE.let { unitValue ->
                val button = p1 as CompoundButton
                val isChecked = p2 as Boolean
                activity.setKeepScreenOn(isChecked)
                unitValue
            }
        }

        1 -> {
            UnitValue.INSTANCE.let { unitValue ->
                val button = p1 as CompoundButton
                val isChecked = p2 as Boolean
                activity.let { it.autoPlay = isChecked }
                // The field is saved after it is assigned, so the stored preference matches what
                // the activity now holds.
                activity.sp.edit { putBoolean("SP_KEY_BREATH_AUTO_PLAY", activity.autoPlay) }
                unitValue
            }
        }

        2 -> {
            UnitValue.INSTANCE.let { unitValue ->
                val button = p1 as CompoundButton
                val isChecked = p2 as Boolean
                activity.let { it.soundEffectEnabled = isChecked }
                activity.sp.edit { putBoolean("SP_KEY_BREATH_SOUND_EFFECT", activity.soundEffectEnabled) }
                unitValue
            }
        }

        else -> {
            UnitValue.INSTANCE.let { unitValue ->
                val button = p1 as CompoundButton
                val isChecked = p2 as Boolean
                activity.let {
                    it.vibrateEnabled = isChecked
                }
                activity.sp.edit { putBoolean("SP_KEY_BREATH_VIBRATOR", activity.vibrateEnabled) }
                unitValue
            }
        }
    }
}
