/*
 * Routes a checked-state change to one concentration setting chosen by kind: immersive mode, saved
 * to preferences, keeping the screen on, or the turn-over flag.
 */
package app.activity.support

import android.widget.CompoundButton
import androidx.core.content.edit
import cn.ps.tools.activity.ConcentrationActivity

internal class ConcentrationCheckedListener(
  private val kind: Int,
  private val activity: ConcentrationActivity
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    when (kind) {
      0 -> with(activity) {
        immersiveMode = isChecked
        // The saved value lets immersive mode be restored under this key later.
        sp.edit {
          putBoolean(
            "SP_KEY_CONCENTRATION_IMMERSIVE_MODE", immersiveMode
          )
        }
      }

      1 -> with(activity) {
        setKeepScreenOn(isChecked)
      }

      else -> with(activity) {
        // Any kind other than 0 or 1 ends up here and sets the turn-over LiveData.
        isTurnOverMode.value = isChecked
      }

    }
  }
}
