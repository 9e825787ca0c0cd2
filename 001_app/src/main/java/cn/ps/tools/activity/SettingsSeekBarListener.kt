/*
 * Forwards seek bar changes to the activity's playing scene provider, adding one to the progress
 * so progress 0 sets level 1; nothing happens while the provider is null.
 */
package cn.ps.tools.activity

import android.widget.SeekBar

class SettingsSeekBarListener(private val activity: ConcentrationActivity): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.playingSceneProvider?.setLevel(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
