/*
 * Wraps one ExoPlayer, created at construction, as a sound element. Play, pause and resume act on
 * it directly. Volume combines the element's level with the scene volume, and release saves the
 * playback position before freeing the player. audioInfo must be assigned before release or
 * setVolume is called, or the lateinit access throws.
 */
package app.scene

import android.graphics.PointF
import app.common.AudioListener
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.ISoundElement
import com.google.android.exoplayer2.SimpleExoPlayer

class ExoSoundElement(application: BaseApplication) : ISoundElement {

    val player: SimpleExoPlayer

    init {
        player = AudioListener.instance.createExoPlayer(application)
    }

    lateinit var audioInfo: AudioInfo
    var playerListener: AudioPlayerListener? = null

    override fun setLoopInterval(begin: Long, end: Long) {
    }

    override fun play(begin: Long, end: Long) {
        // 开始播放
        player.play()
    }

    override fun resume() {
        if (!player.isPlaying) {
            player.play()
        }
    }

    override fun pause() {
        if (player.isPlaying) {
            player.pause()
        }
    }


    /**
     * 释放 声音元素 对资源的占用
     */
    override fun release() {
        // The position is read before stop and release. Removing the listener first keeps the
        // pause below from reaching it and changing the status.
        audioInfo.extra?.playPositionMs = player.currentPosition
        playerListener?.let {
            player.removeListener(it)
        }
        player.pause()
        player.stop()
        player.release()
    }

    override fun setVolume(volume: Int) {
        audioInfo.extra?.run {
            this.volume = volume
        }
        // scaled by the scene volume
        val js = volume / 100f *
                SceneManagerHolder.sceneManager.sceneVolume / 100f
        player.volume = js
    }

    override fun setPosition(position: PointF) {
    }
}
