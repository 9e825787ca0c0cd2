/*
 * Keeps the two breathing-mode switches mutually exclusive and saves the chosen mode. In mode 0 a
 * checked switch means 478 mode, and in any other mode it means the other breathing mode. Each
 * branch writes BREATH_478_MODE to the activity's preferences, sets is478Mode, flips the partner
 * switch when it matches, then has the activity recompute its cycle count.
 */
package app.activity.support

import android.widget.CompoundButton
import androidx.core.content.edit
import app.binding.DialogBinding
import cn.ps.tools.activity.BreathActivity
import com.kyleduo.switchbutton.SwitchButton

class BreathModeCheckListener(
    private val activity: BreathActivity,
    private val binding: DialogBinding,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton, isChecked: Boolean
    ) {
        when (mode) {
            0 -> {
                activity.let {
                    if (isChecked) {
                        it.sp.edit { putBoolean("BREATH_478_MODE", true) }
                    } else {
                        it.sp.edit { putBoolean("BREATH_478_MODE", false) }
                    }
                    it.is478Mode = isChecked
                    // The partner flips only when it equals isChecked, so its listener fires once,
                    // finds the states already opposite and stops. For example, checking button
                    // writes true, unchecks the partner, and the partner's listener writes true
                    // again without flipping back.
                    if ((binding.secondary as SwitchButton).isChecked == isChecked) {
                        (binding.secondary as SwitchButton).isChecked = !isChecked
                    }
                    it.updateCycleCount()
                }
            }

            else -> {
                activity.let {
                    if (isChecked) {
                        it.sp.edit { putBoolean("BREATH_478_MODE", false) }
                    } else {
                        it.sp.edit { putBoolean("BREATH_478_MODE", true) }
                    }
                    // This is inverted relative to mode 0: checking this switch turns 478 mode
                    // off.
                    it.is478Mode = !isChecked
                    if ((binding.primary as SwitchButton).isChecked == isChecked) {
                        (binding.primary as SwitchButton).isChecked = !isChecked
                    }
                    it.updateCycleCount()
                }
            }
        }
    }
}
