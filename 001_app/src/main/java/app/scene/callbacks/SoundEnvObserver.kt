/*
 * Forwards LiveData values to a SoundEnvLayout by mode, casting each value to the type that mode
 * expects. Modes 1 and 3 act inline, and the others call static helpers on SoundEnvLayout.
 */
package app.scene.callbacks

import androidx.lifecycle.Observer
import cn.ps.audioscene.widge.SoundEnvLayout
import app.common.AudioListChangeEvent

class SoundEnvObserver(val layout: SoundEnvLayout, val mode: Int) : Observer<Any?> {

    override fun onChanged (p1: Any?) {
        val b = this.layout;
        when (mode) {
            0 -> SoundEnvLayout.onSceneImageChanged(b, p1 as String);
            1 -> {
                val s = p1 as String;
                // Stereo status is refreshed only for the id of the scene currently playing.
                if(s == b.playingScene.scene.refid) {
                    b.updateStereoStatus();
                }
            }
            2 -> SoundEnvLayout.resetElements(b, p1 as String);
            3 -> {
                val s = p1 as String;
                // Mode 3 redraws whatever id arrives.
                b.invalidate();
            }
            else -> SoundEnvLayout.onSceneEvent(b, p1 as AudioListChangeEvent?);
        }
    }

}
