/*
 * Forwards seek bar progress to both audio outputs of BreathActivity. The scene provider gets the
 * raw progress, and the sound-effect player gets it scaled by 0.01, so 50 becomes 0.5f; either is
 * skipped when absent.
 */
package cn.ps.tools.activity

import android.widget.SeekBar

internal class ShowSettingsSeekListener(private val activity: BreathActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.playingSceneProvider?.setVolume(progress)
        activity.player?.volume = progress * 0.01f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
