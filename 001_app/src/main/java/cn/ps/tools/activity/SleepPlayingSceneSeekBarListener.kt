/*
 * Maps a seek bar's progress to the injected playing-scene provider's level, shifted up by one.
 */
package cn.ps.tools.activity

import android.widget.SeekBar

class SleepPlayingSceneSeekBarListener(private val activity: SleepActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 0 sets level 1. Nothing happens while playingSceneProvider is null.
        if (activity.playingSceneProvider != null) activity.playingSceneProvider!!.setLevel(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
