/*
 * Switch-toggle callback whose kind picks the setting. Immersive mode and auto-play are applied to
 * the activity and saved to preferences, while any other kind sets the turn-over flag.
 */
package app.activity.support

import android.widget.CompoundButton
import androidx.core.content.edit
import cn.ps.tools.activity.ConcentrationActivity

internal class ConcentrationSwitchListener(
  private val kind: Int,
  private val activity: ConcentrationActivity
) : Function2<CompoundButton, Boolean, Unit> {
  override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      0 -> with(activity) {
        val currentState = isChecked
        immersiveMode = currentState
        sp.edit {
          putBoolean(
            "SP_KEY_CONCENTRATION_IMMERSIVE_MODE", immersiveMode
          )
        }
      }

      1 -> with(activity) {
        // Auto-play is held by the concentration view and is also persisted under its own key.
        binding.concentrationView.autoPlay = isChecked
        sp.edit {
          putBoolean("SP_KEY_CONCENTRATION_AUTO_PLAY", isChecked)
        }
      }

      else -> with(activity) {
        // Any kind other than 0 or 1 ends up here, including unexpected values.
        isTurnOverMode.value = isChecked
      }

    }
  }
}
