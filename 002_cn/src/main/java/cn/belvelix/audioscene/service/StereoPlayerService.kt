/*
 * Keeps one process-wide map from audio items to stereo players and drives it from event-bus
 * messages rather than direct calls. Starting the service subscribes five observers. Finished
 * downloads and add requests go to addStereo, and remove or clear messages release players. A
 * pause flag pauses or resumes every player and is remembered for players created later. The map
 * sits in the companion object, so other code can query it without binding, and destroying the
 * service unsubscribes the observers and releases all players.
 */
package cn.belvelix.audioscene.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.widget.Toast

import androidx.lifecycle.Observer

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.bean.AudioDownloadEvent
import cn.belvelix.audioscene.util.EVENT_NOTIFY_STEREO_LIST
import cn.belvelix.audioscene.util.EVENT_REMOVE_AUDIO_ELEMENT
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.util.StereoPlayer
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.ObservableMap
import cn.belvelix.common.utils.TextStrings

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 立体声player管理
 */
class StereoPlayerService : Service() {
    companion object{
        private const val TAG = "StereoPlayerService"

        /**
         * Keys are compared by AudioInfo equality, so an equal item counts as already added. The
         * map is built with the stereo-list event key.
         */
        val stereoMap: ObservableMap<AudioInfo,StereoPlayer> = ObservableMap(EVENT_NOTIFY_STEREO_LIST)

        fun hasElement() = stereoMap?.isNotEmpty() == true

        const val ADD_STEREO_AUDIO = "ADD_STEREO_AUDIO"    //添加立体声通知

        /**
         * With a limit of 1, this is true as soon as one player exists; addStereo applies the same
         * check before creating a player.
         */
        fun isStereoReachMax() = stereoMap.size >= STEREO_MAX_NUM

        const val STEREO_MAX_NUM = 1 //当前仅允许播放一个立体声元素

    }

    inner class StereoPlayerBinder : Binder() {
        fun getService() :StereoPlayerService = this@StereoPlayerService
    }

    override fun onBind(intent: Intent?): IBinder {
        return StereoPlayerBinder()
    }
    /**
     * Each observer is registered with observeForever, so it stays active without a lifecycle
     * owner until onDestroy removes it. The redelivery return value asks the system to restart the
     * service with the last intent if the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LiveEventBus
            .get(AudioDownloadEvent::class.java)
            .observeForever(downloadEventObserver)

        LiveEventBus
            .get<Any?>(ADD_STEREO_AUDIO) //立体声播放通知
            .observeForever(addStereoObserver)


        LiveEventBus
            .get<Any?>(EVENT_REMOVE_AUDIO_ELEMENT)
            .observeForever(removeStereoObserver)

        LiveEventBus
            .get<Any?>("EVENT_AUDIO_SCENE_CLEAR")
            .observeForever(clearStereoObserver)

        LiveEventBus
            .get<Any?>("EVENT_AUDIO_SCENE_IS_PAUSING")
            .observeForever(pauseObserver)

        return Service.START_REDELIVER_INTENT
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removal works because each observer is a lazy property, so the same instance registered
        // in onStartCommand is passed here.
        LiveEventBus
            .get(AudioDownloadEvent::class.java)
            .removeObserver(downloadEventObserver)

        LiveEventBus
            .get<Any?>(ADD_STEREO_AUDIO) //立体声播放通知
            .removeObserver(addStereoObserver)

        LiveEventBus
            .get<Any?>(EVENT_REMOVE_AUDIO_ELEMENT)
            .removeObserver(removeStereoObserver)

        LiveEventBus
            .get<Any?>("EVENT_AUDIO_SCENE_CLEAR")
            .removeObserver(clearStereoObserver)

        LiveEventBus
            .get<Any?>("EVENT_AUDIO_SCENE_IS_PAUSING")
            .removeObserver(pauseObserver)

        clearStereo()
    }

    /**
     * This one listener instance is attached to every player that addStereo creates.
     */
    private val playerListener: Player.EventListener = PlaybackStateListener()

    //场景播放暂停状态
    private var isPause = false

    private val downloadEventObserver by lazy {
        object : Observer<AudioDownloadEvent?> {
            override fun onChanged(t: AudioDownloadEvent?) {
                val audioInfo = t!!.audio
                // A missing channel count is treated as 1, so only items with more than one
                // channel are handled here: channel 2 passes, while null or 1 is ignored. A failed
                // download only drops the item from the downloading list.
                if (audioInfo.channel ?: 1 > 1) {
                    //下载完成后开始播放
                    if (t.isSuccess) {
                        addStereo(audioInfo)
                    }else{
                        PlayingScene.downloadingElementList.remove(audioInfo)
                    }
                }
            }
        }
    }
    private val addStereoObserver by lazy {
        object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                if ( t is AudioInfo){
                    addStereo(t)
                }

            }
        }
    }
    private val removeStereoObserver by lazy {
        object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                if ( o is AudioInfo){
                    // remove returns the player or null, so unknown items are ignored and a found
                    // player is released after leaving the map.
                    stereoMap.remove(o)?.release()
                }
            }
        }
    }
    private val clearStereoObserver by lazy {
        object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                clearStereo()
            }
        }
    }

    private val pauseObserver by lazy {
        object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                if (o is Boolean) {
                    // Stored so that addStereo prepares later players with the same paused or
                    // playing flag.
                    isPause = o
                    if (isPause) {
                        for ((_, stereo) in stereoMap.entries) {
                            stereo.pause()
                        }
                    } else {
                        for ((_, stereo) in stereoMap.entries) {
                            stereo.playOrResume()
                        }
                    }
                }
            }
        }
    }


    /**
     * create [StereoPlayer]
     * 创建并赋值到map
     * 若元素已创建，则忽略
     */
    fun addStereo(audio: AudioInfo){
        // Both checks run first, so a duplicate or over-limit request neither touches the
        // downloading list nor creates a player. With a limit of 1, a second different item only
        // shows the toast.
        if (stereoMap.containsKey(audio)){  //已存在
            return
        }
        if (stereoMap.size >= STEREO_MAX_NUM){//达到最大数量
            Toast.makeText(BaseApplication.mApp, TextStrings.getText(R.string.audio_scene_stereo_max_tips), Toast.LENGTH_LONG).show()
            return
        }
        LogUtil.w("addStereo: $audio")

        //移出下载管理
        PlayingScene.downloadingElementList.remove(audio)
        //创建立体声
        val stereoPlayer = StereoPlayer(this)
        // The current pause flag is passed so the new player is prepared for the scene's paused or
        // playing state.
        stereoPlayer.prepare(audio, isPause)


        //添加至管理
        stereoMap[audio] = stereoPlayer

        //添加listener
        stereoPlayer.setListener(playerListener)

    }

    /**
     * 销毁所有立体声
     */
    fun clearStereo(){
        LogUtil.i("clearStereo")
        // temp is the same map object, not a copy, so clear() empties the shared map after every
        // player has been released.
        val temp = stereoMap
        for ((element,stereo) in temp.entries){
            LogUtil.w(TAG, "relese $element")
            stereo.release()
        }
        temp.clear()
    }

    /**
     * 移除
     */
    fun removeStereo(audio: AudioInfo){
        if (stereoMap.containsKey(audio)){
            stereoMap[audio]?.release()
            stereoMap.remove(audio)
        }
    }

    inner class PlaybackStateListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only builds a padded label for the log. States outside the four known ones keep the
            // UNKNOWN label, and playback is not changed.
            var playbackStatus = "UNKNOWN_STATE             -"
            when (playbackState){
                Player.STATE_IDLE -> playbackStatus = "ExoPlayer.STATE_IDLE      -"
                Player.STATE_BUFFERING -> playbackStatus = "ExoPlayer.STATE_BUFFERING -"
                Player.STATE_READY -> playbackStatus = "ExoPlayer.STATE_READY     -"
                Player.STATE_ENDED -> playbackStatus = "ExoPlayer.STATE_ENDED     -"
            }

            LogUtil.i(TAG, "playState: $playbackStatus")
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // Errors are only printed, and the failing player stays in the map until it is removed
            // or cleared.
            error.printStackTrace()
        }
    }
}
