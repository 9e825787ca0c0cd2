/*
 * Turns seek bar progress into the activity's alarm volume, and stores that volume in preferences
 * when the drag ends.
 */
package cn.ps.tools.activity

import android.widget.SeekBar

class SleepSettingSeekBarListener(
    private val activity: SleepActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 80 becomes volume 0.8, which setVolume persists only when it changes.
        activity.setVolume(progress.toFloat() * 0.01f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Writes the activity's current volume with apply.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val preferences = activity.preferences
        val editor = preferences.edit()
        editor.putFloat("SP_KEY_ALARM_VOLUME", activity.volume)
        editor.apply()
    }

}
