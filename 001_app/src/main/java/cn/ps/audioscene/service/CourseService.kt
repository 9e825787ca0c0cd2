/*
 * Runs course audio in a bound service. startCoursePlayback turns a course's chapters into an
 * ExoPlayer playlist, and a once-per-second main-thread tick counts played seconds, drives the
 * sleep timer and persists the count. Playback state that other classes read lives in companion
 * fields, and pause and play commands also arrive as bus events. The tick starts in onCreate and
 * stops in onDestroy before the player is released. On destroy, stopAndSaveProgress reports any
 * counted seconds when logged in and clears the saved course ids, and the service then posts the
 * event that stops the play service.
 */
package cn.ps.audioscene.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.appcompat.app.a_2
import androidx.core.content.edit
import androidx.lifecycle.Observer
import api.ApiClient
import cn.ps.common.bean.CourseInfo
import cn.ps.common.bean.CourseProgressEvent
import cn.ps.common.bean.Stats
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.AudioListener
import app.common.LogUtil
import app.common.SessionManager
import app.handler.ApiHolder
import app.context.CashierUtils
import net.retryWithDelay
import app.playback.callbacks.CoursePlayerListener
import app.playback.callbacks.CourseServiceBinder
import playback.selectChapter
import app.rx.SchedulerMaybeTransformer
import util.getSharedPrefString

class CourseService : Service(), Handler.Callback {

    /**
     * Shared across the process rather than per instance; onDestroy resets only isPlaying, so the
     * course, chapter, timer and narrator stay set after the service ends.
     */
    companion object {
        @JvmField
        var isPlaying: Boolean = false

        @JvmField
        var currentCourse: CourseInfo? = null

        @JvmField
        var currentChapter: CourseInfo.Chapter? = null

        /**
         * Wall-clock time in ms at which the sleep timer pauses playback; null means no timer, and
         * handleMessage counts it down or shifts it while paused.
         */
        @JvmField
        var closeTimeMillis: Long? = null

        @JvmField
        var currentNarratorId: String? = null
    }

    val binder = CourseServiceBinder(this)

    val prefs: SharedPreferences =
        CashierUtils.getApp().getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)

    /**
     * Seconds of playback not yet reported; read from prefs so the count survives a process
     * restart, and written back on every counting tick.
     */
    var playDuration: Int = prefs.getInt("SP_KEY_COURSE_PLAY_DURATION", 0)

    /**
     * Main-looper handler with this service as its callback, so the ticks and progress posts run
     * on the main thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), this)

    lateinit var exoPlayer: SimpleExoPlayer

    /**
     * Lazy, so the listener is built once and the same instance is both added in onCreate and
     * removed in onDestroy.
     */
    private val playerListener = lazy {
        CoursePlayerListener(this)
    }

    private val pauseObserver =
        Observer<String> {
            pausePlayback()
        }

    private val playObserver =
        Observer<String> {
            resumePlayback()
        }

    private val progressTask = Runnable { postProgress() }

    fun pausePlayback() {
        exoPlayer.pause()
    }

    fun resumePlayback() {
        exoPlayer.play()
    }

    override fun onCreate() {
        super.onCreate()

        exoPlayer = AudioListener.newPlayer(this)
        exoPlayer.addListener(playerListener.value)

        LiveEventBus.get("EVENT_COURSE_PAUSE", String::class.java).observeForever(pauseObserver)
        LiveEventBus.get("EVENT_COURSE_PLAY", String::class.java).observeForever(playObserver)
        // Starts the tick loop; each handleMessage call schedules the next one, so a single chain
        // runs from here on.
        handler.sendEmptyMessage(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping all messages first stops the tick and the progress task before the player is
        // released below.
        handler.removeCallbacksAndMessages(null)
        stopAndSaveProgress()
        // PlayService observes this event and stops itself.
        LiveEventBus.get("EVENT_STOP_PLAY_SERVICE", String::class.java).post("")

        exoPlayer.removeListener(playerListener.value)
        exoPlayer.release()
        isPlaying = false
        LiveEventBus.get("EVENT_COURSE_PAUSE", String::class.java).removeObserver(pauseObserver)
        LiveEventBus.get("EVENT_COURSE_PLAY", String::class.java).removeObserver(playObserver)
    }

    fun postProgress() {
        LiveEventBus.get(CourseProgressEvent::class.java)
            .post(
                CourseProgressEvent(exoPlayer.currentPosition, exoPlayer.duration)
            )
        // Removing first keeps a single pending progress task even if postProgress is also called
        // from outside the loop; the chain reposts every second only while the player plays and
        // ends on pause.
        handler.removeCallbacks(progressTask)
        if (exoPlayer.isPlaying) {
            handler.postDelayed(progressTask, 1000)
        }
    }

    fun stopAndSaveProgress() {
        val pt = playDuration
        // Zero means nothing to report, so the stats call and counter reset are skipped, but the
        // saved course ids below are still cleared.
        if (pt != 0) {
            if (SessionManager.isLoggedIn()) {
                val host = ApiHolder.host
                if (host.isNullOrBlank()) {
                    // The stored host is read, but the default host is always used
                    val sp = getSharedPrefString("SP_NAME_COMMON", Context.MODE_PRIVATE, "SP_KEY_HOST", "")
                    sp?.length
                    ApiHolder.host = "http://203.0.113.10:81/asmr/"
                }
                // Sends the unreported seconds as a course-type stat in the meditation category.
                ApiClient.api.postStats(Stats.Request(pt, null, "course", "meditation", null))
                    .retryWithDelay()
                    .compose(SchedulerMaybeTransformer())
                    .subscribe()
            }
            // The counter resets whether or not stats were sent, so when logged out the counted
            // seconds are dropped.
            playDuration = 0
            prefs.edit {
                putInt("SP_KEY_COURSE_PLAY_DURATION", 0)
            }
        }
        // edit(true) commits synchronously, so the cleared ids are written before the method
        // returns.
        prefs.edit(true) {
            putString("SP_KEY_CURRENT_COURSE_ID", null)
            putString("SP_KEY_CURRENT_CHAPTER_ID", null)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // One second is counted per tick only while a course plays; this class itself only ever
        // clears isPlaying, in onDestroy.
        if (isPlaying) {
            playDuration++
            prefs.edit {
                putInt("SP_KEY_COURSE_PLAY_DURATION", playDuration)
            }
            // Example: a deadline 30000 ms ahead posts 30000; at or past the deadline the timer is
            // cleared, playback pauses and null tells listeners the timer ended.
            closeTimeMillis?.let {
                val timeLeft = it - System.currentTimeMillis()
                if (timeLeft > 0) {
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_COURSE_TIME_LEFT", Long::class.java)
                        .postOrderly(timeLeft)
                } else if (timeLeft <= 0) {
                    closeTimeMillis = null
                    pausePlayback()
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_COURSE_TIME_LEFT", Long::class.java)
                        .postOrderly(null)
                }
            }
        } else {
            // While paused, the deadline moves one second later on each tick, so paused time does
            // not count against the timer.
            closeTimeMillis?.let {
                closeTimeMillis = it + 1000
            }
        }
        // Next tick on the following whole second
        val delay = SystemClock.uptimeMillis() + 1000
        // Example: uptime 12345 gives 13345, minus 345 gives 13000, so the next tick fires 655 ms
        // later on a whole second and drift does not build up.
        handler.sendEmptyMessageAtTime(0, delay - delay % 1000)
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the system kills the service, it is restarted with the last intent redelivered.
        return START_REDELIVER_INTENT
    }

    /**
     * Every bind returns the same binder instance, created with this service.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Builds a playlist of all playable chapters and starts at the requested one. The narrator for
     * each chapter is the one matching defaultNarrator, else the first whose gender matches, else
     * the first listed.
     */
    fun startCoursePlayback(
        courseInfo: CourseInfo,
        chapter: CourseInfo.Chapter,
        sceneGenderId: Int? = null,
        defaultNarrator: String? = null
    ) {

        currentCourse = courseInfo
        currentNarratorId = null
        selectChapter(null)
        // The gender starts as sceneGenderId, but a narrator of the requested chapter that matches
        // defaultNarrator overrides it and also sets currentNarratorId.
        var gender = sceneGenderId
        val chapterNarrator =
            chapter.chapterNarrator.firstOrNull { defaultNarrator == it.narratorRefid }
        if (chapterNarrator != null) {
            currentNarratorId = chapterNarrator.narratorRefid
            gender = chapterNarrator.narrator.gender
        }

        var selectedChapterIndex = 0
        val mediaItems = ArrayList<MediaItem>()
        val chapterCount = courseInfo.chapter?.size ?: 0
        for (i in 0 until chapterCount) {
            val item = courseInfo.chapter!![i]
            // This is the playlist index the chapter gets if it is added. Chapters with no
            // narrator or no URL are skipped, so indexes can differ from chapter positions.
            // Example: for chapters A with no URL, then B and C, with C requested, B is at 0 and C
            // at 1, so playback starts at 1.
            val mediaIndex = mediaItems.size

            val currentNarrator =
                item.chapterNarrator.firstOrNull { defaultNarrator == it.narratorRefid }
                    ?: item.chapterNarrator.firstOrNull {
                        // A null gender matches nothing here, so the choice falls through to the
                        // first narrator.
                        gender != null && gender == it.narrator.gender
                    } ?: item.chapterNarrator.firstOrNull()
            if (currentNarrator != null) {
                val url = currentNarrator.rawUrl
                if (url != null) {
                    // Records the chosen narrator on the chapter and tags the media item with that
                    // chapter, so the playing item can be mapped back to it.
                    item.set_selectedChapterNarratorId(currentNarrator.refid)
                    val mediaItem = MediaItem.Builder()
                        .setUri(url)
                        .setTag(item)
                        .build()
                    mediaItems.add(mediaItem)
                }
            }

            if (item.refid == chapter.refid) {
                selectChapter(item)
                selectedChapterIndex = mediaIndex
            }
        }
        exoPlayer.setMediaItems(mediaItems)

        // stop ends whatever was playing and leaves the player idle, which is why prepare must
        // follow before play.
        exoPlayer.stop()

        exoPlayer.seekToDefaultPosition(selectedChapterIndex)
        exoPlayer.prepare()
        exoPlayer.play()

        LogUtil.log("CourseService", "course: $courseInfo, chapter:$currentChapter")
        // The ids are saved only when both course and chapter are set; stopAndSaveProgress clears
        // them again.
        prefs.edit {
            if (currentCourse != null && currentChapter != null) {
                putString("SP_KEY_CURRENT_COURSE_ID", currentCourse?.refid)
                putString("SP_KEY_CURRENT_CHAPTER_ID", currentChapter?.refid)
            }
        }

        a_2.C(this)
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PLAY_CHAPTER", String::class.java).postOrderly("")
    }
}
