/*
 * Pauses the current audio scene on any broadcast, but only when a scene is loaded and not already
 * paused.
 */
package cn.belvelix.audioscene.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.belvelix.audioscene.util.PlayingScene

class AudioSceneStopReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if(PlayingScene.hasElement() && !PlayingScene.sceneConfig.isPausing){
            PlayingScene.pause()
        }
    }
}
