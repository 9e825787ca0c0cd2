/*
 * Bound service that plays one course chapter's narration through a single ExoPlayer, which is
 * created in onCreate and released in onDestroy. Playback state is mirrored into companion fields,
 * so other code can read the current course, chapter, narrator gender and playing flag without
 * binding. An internal listener keeps isPlaying in step with the player. setListener lets at most
 * one outside listener be attached at a time.
 */
package cn.belvelix.audioscene.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import cn.belvelix.common.bean.CourseInfo

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jeremyliao.liveeventbus.LiveEventBus

import app.notify.NotificationHelper

// 只有单一课程目录、单一音色的播放控件（属于简化版）
class CourseService: Service() {
    companion object{
        private const val TAG = "CourseService"
        /**
         * These hold the values from the last playCourse call; because they live in the companion,
         * they outlast any one service instance within the process.
         */
        var courseInfo:CourseInfo? = null
        var chapterIndex:Int? = null
        var isTry:Boolean = false
        var gender:Int? = null
        var isPlaying = false
        /** The chapter that chapterIndex names in courseInfo. */
        val currentChapter: CourseInfo.Chapter?
            get() = chapterIndex?.let { courseInfo?.chapter?.getOrNull(it) }
    }

    private val mBinder = CourseServiceBinder()
    inner class CourseServiceBinder: Binder(){

        fun getService(): CourseService {
            return this@CourseService
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    private lateinit var exoPlayer: SimpleExoPlayer
    private var outListener: Player.EventListener? = null
    private val mListener: Player.EventListener by lazy {
        object : Player.EventListener{
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                Companion.isPlaying = isPlaying
            }
        }
    }

    fun playCourse(courseInfo: CourseInfo,  chapterIndex:Int,gender:Int = 0,isTry:Boolean){
       // Picks the first narrator of the chapter whose gender equals the argument; if none matches
       // or it has no rawUrl, the player is left untouched.
       courseInfo.chapter?.get(chapterIndex)?.chapterNarrator
           ?.firstOrNull { gender == it.narrator.gender }
           ?.let {narrator ->
           narrator.rawUrl?.apply {
               val mediItem = MediaItem.fromUri(this)
               exoPlayer.stop()
               exoPlayer.seekToDefaultPosition()
               exoPlayer.setMediaItem(mediItem)
               exoPlayer.prepare()
               exoPlayer.play()
           }

       }
        // The companion state, progress event and notification are updated whether or not a new
        // item was loaded.
        Companion.courseInfo = courseInfo
        Companion.chapterIndex = chapterIndex
        Companion.gender = gender
        Companion.isTry = isTry
        // Posts the course thumbnail, which may be null, on the progress event channel.
        LiveEventBus.get<Any?>("EVENT_PLAYING_PROGRESS").post(courseInfo.courseImage?.thumbnail)
        NotificationHelper.showPlayingNotification(this, courseInfo.name, true)
    }

    /**
     * 设置播放器音量
     */
    fun setVolume(volume:Float){
        exoPlayer.volume = volume
    }

    /**
     * 获取当前播放器音量
     */
    fun getVolume():Float{
        return exoPlayer.volume
    }

    fun playOrResume(){
        exoPlayer.play()
    }

    fun pause(){
        exoPlayer.pause()
    }

    /**
     * 和播放界面相绑定，保证播放界面的独占性
     */
    fun setListener(listener: Player.EventListener){
        // Detaching the previous outside listener means only the newest one stays attached.
        outListener?.let { exoPlayer.removeListener(it) }
        outListener = listener
        exoPlayer.addListener(listener)
    }

    override fun onCreate() {
        super.onCreate()
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        exoPlayer.addListener(mListener)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Both listeners are removed before the player is released.
        outListener?.let { exoPlayer.removeListener(it) }
        exoPlayer.removeListener(mListener)
        exoPlayer.release()
        // Reset here because mListener was detached before release and cannot report the stop.
        Companion.isPlaying = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to restart the service with its last intent if the service is killed.
        return Service.START_REDELIVER_INTENT
    }

}
