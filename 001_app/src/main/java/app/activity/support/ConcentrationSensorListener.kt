/*
 * Drives the concentration view from light-sensor readings. A reading below the sensor's maximum
 * range starts concentrating from idle or paused, and a reading at or above it stops a running
 * session.
 */
package app.activity.support

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import cn.ps.tools.activity.ConcentrationActivity
import model.ConcentrateState

internal class ConcentrationSensorListener(
  private val activity: ConcentrationActivity
) : SensorEventListener {
  override fun onSensorChanged(event: SensorEvent) {
    with(activity) {
      // 读数小于最大量程时开始专注，否则停止
      if (event.values[0] < lightSensor!!.maximumRange) {
        // Other states are left as they are, so a low reading cannot restart the view from them.
        if (binding.concentrationView.state.value == ConcentrateState.IDLE
          || binding.concentrationView.state.value == ConcentrateState.PAUSING
        ) {
          binding.concentrationView.mutableState.value = ConcentrateState.CONCENTRATING
        }
      } else {
        if (binding.concentrationView.state.value == ConcentrateState.CONCENTRATING) {
          binding.concentrationView.stop()
        }
      }
    }

  }

  /**
   * Accuracy changes are ignored.
   */
  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
