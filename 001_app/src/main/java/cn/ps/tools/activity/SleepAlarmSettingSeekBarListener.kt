/*
 * Passes alarm-volume seek bar moves to the activity in 0.01 steps, and writes the final volume to
 * preferences when a drag ends.
 */
package cn.ps.tools.activity

import android.widget.SeekBar

class SleepAlarmSettingSeekBarListener(private val activity1: SleepActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 50 becomes volume 0.5.
        activity1.setVolume(progress.toFloat() * 0.01f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Persists the volume the activity holds after the last progress change.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val preferences = activity1.preferences
        val editor = preferences.edit()
        editor.putFloat("SP_KEY_ALARM_VOLUME", activity1.volume)
        editor.apply()
    }
}
