/*
 * Plays one looping audio element from a local file through its own ExoPlayer, restoring a saved
 * position and volume from the AudioInfo it is given and writing them back into it. prepare must
 * run first: it sets the lateinit AudioInfo, starts or holds playback and subscribes to the scene
 * volume-change bus event, which release later unsubscribes.
 */
package cn.belvelix.audioscene.util

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Observer

import cn.belvelix.common.bean.AudioInfo

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.File

class StereoPlayer(context: Context) {
    /**
     * 元素音的exoPlayer
     */
    private val exoPlayer = SimpleExoPlayer.Builder(context).build()

    private var exoListener: Player.EventListener? = null

    private lateinit var audioInfo: AudioInfo

    /**
     * The posted Int only acts as a trigger; the volume reapplied is the one stored in
     * audioInfo.extra, defaulting to 100, passed again through calcElementVolume.
     */
    private val volumeObserver = object : Observer<Any?> {
        override fun onChanged(it: Any?) {
            if (it is Int) {
                val volume = audioInfo.extra?.volume ?: 100
                setVolume(volume)
            }
        }
    }

    fun prepare(audioInfo: AudioInfo, isPause: Boolean) {
        this.audioInfo = audioInfo

        val mediaItem =
            MediaItem.fromUri(Uri.fromFile(File(audioInfo.filePath)).toString())
        exoPlayer.setMediaItem(mediaItem)
        // Set before prepare, so playback begins as soon as the player is ready unless isPause
        // asks to hold it.
        exoPlayer.playWhenReady = !isPause
        exoPlayer.prepare()
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        audioInfo.extra?.playPositionMs?.let { exoPlayer.seekTo(it) }
        setVolume(audioInfo.extra?.volume ?: 100)

        //音量变化观察
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_VOLUME_CHANGE")
            .observeForever(volumeObserver)
    }

    private fun setVolume(volume: Int) {
        audioInfo.extra?.volume = volume
        exoPlayer.volume = AudioSceneUtil.calcElementVolume(volume)
    }

    fun playOrResume() {
        exoPlayer.play()
    }

    fun pause() {
        exoPlayer.pause()
    }

    fun release() {
        // Position is read before stop and release, so a later prepare with the same AudioInfo
        // seeks back to it.
        audioInfo.extra?.playPositionMs = exoPlayer.currentPosition
        exoListener?.let { exoPlayer.removeListener(it) }
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_VOLUME_CHANGE")
            .removeObserver(volumeObserver)
        exoPlayer.pause()
        exoPlayer.stop()
        exoPlayer.release()
    }

    fun setListener(listener: Player.EventListener) {
        exoListener = listener
        exoPlayer.addListener(listener)
    }
}
