/*
 * Holds the current scene's settings, mostly inside sceneInfo, and posts LiveEventBus events when
 * they change. Properties with their own backing field read sceneInfo's value first and fall back
 * to that field. loadConfig and clear replace sceneInfo, then replay its values through the
 * setters so listeners hear them. A main-thread handler ticks on whole seconds of uptime, counting
 * down to the close time and pausing the scene when that time is reached.
 */
package cn.belvelix.audioscene.widge

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.format.DateUtils

import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.LogUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import app.notify.NotificationHelper

open class SceneConfig(
) : Handler.Callback {

    /**
     * Each change posts the pause state. Resuming also shows the playing notification with the
     * current name, so the name should be set before isPausing becomes false.
     */
    var isPausing = false
        set(value) {
            field = value
            LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_IS_PAUSING").post(value)
            if (!value) NotificationHelper.showPlayingNotification(BaseApplication.mApp, name ?: "", false)
        }
    /**
     * Starts with the same default extras that clear() restores.
     */
    var sceneInfo: SceneInfo = SceneInfo(
        extra = SceneInfo.ExtraX(RotateState.NORMAL.value, 100, true, 1)
    )
    lateinit var listenerPosition: PointF

    //是否调用play启动
    var autoPlay: Boolean = true

    /**
     * Falls back to 1 when the extras hold no speed.
     */
    var speedRatio: Int
        get() = sceneInfo.extra.speed ?: 1
        set(value) {
            sceneInfo.extra.apply {
                speed = value
            }
        }
    var isVideoScene
        get() = sceneInfo.isVideoScene ?: false
        set(value) {
            sceneInfo.isVideoScene = value
        }

    var rotateState = RotateState.NORMAL

        get() {
        // The code stored in the extras wins over the field. The field is used only when the
        // extras hold no code.
        return sceneInfo.extra.rotateState?.let { getRotateStateFromValue(it) } ?: field
    }

        set(value) {
        field = value
        sceneInfo.extra.apply {
            rotateState = value.value
        }
    }

    var volume: Int = 100


        get() {
        // As with rotateState, the extras' value is preferred; the setter writes both and then
        // posts a volume-change event.
        return sceneInfo.extra.volume ?: field
    }

        set(value) {
        field = value
        sceneInfo.extra.apply {
            volume = value
        }
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_VOLUME_CHANGE").post(value)
    }

    private var imageBg: ImageBean? = null

    /**
     * Returns the first image of the list. An empty list falls back to imageBg, and a null list
     * returns null.
     */
    fun getImageBg(): ImageBean? {
        return sceneInfo.image?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                imageBg
            }
        }
    }

    /**
     * A non-null value replaces slot 0, or is added if the list is empty; null clears the whole
     * list.
     */
    fun setImageBg(value: ImageBean?) {
        if (sceneInfo.image == null) {
            sceneInfo.image = mutableListOf()
        }
        // Works on a mutable copy and assigns it back.
        sceneInfo.image = sceneInfo.image?.toMutableList()?.apply {
            value?.let {
                if (isEmpty()) {
                    add(value)
                } else {
                    set(0, value)
                }
            } ?: run {
                clear()
            }
        }
        // The thumbnail is posted only when there is no course cover, including when there is no
        // course at all; a null value posts "".
        CourseService.courseInfo?.courseImage?.thumbnail.let { coverUrl ->
            if (coverUrl.isNullOrEmpty()) {
                LiveEventBus.get<Any?>("EVENT_PLAYING_PROGRESS").post(value?.thumbnail ?: "")
            }
        }
        imageBg = value
    }

    /**
     * -1 means no close time; closeTimeMillis maps it to null.
     */
    var timing: Long = -1L

    /**
     * The scene will stop at this time.
     * 场景关闭时间（毫秒）。
     *
     * null    - 一直播放
     *
     * 001's name for [timing], which the timing tab sets (-1 there is null here).
     */
    var closeTimeMillis: Long?
        get() = timing.takeIf { it != -1L }
        set(value) { timing = value ?: -1L }
    lateinit var handler: Handler

    init {
        // The countdown of 001's SceneController, moved here.
        // Ticks run on the main thread, and each tick schedules the next one, so this single
        // message starts the loop.
        handler = Handler(Looper.getMainLooper(), this)
        handler.sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message): Boolean {
        // The countdown runs only while PlayingScene has an element and the scene is not paused.
        // Otherwise the close time moves 1 s later on every tick, so time spent waiting is not
        // counted.
        if (PlayingScene.hasElement() && !isPausing) {
            closeTimeMillis?.let {
                // Example: close time at ...05.000 and now at ...02.300 gives 2700 ms, which is
                // posted to listeners.
                val msLeft = it - System.currentTimeMillis()

                // 还没到关闭时间
                if (msLeft > 0) {
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
                        .postOrderly(msLeft)
                } else if (msLeft <= 0) {
                    // 关闭场景
                    closeTimeMillis = null
                    // Goes through the setter, so the pause event is posted; the timer was cleared
                    // on the line before.
                    isPausing = true
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
                        .postOrderly(null)
                }
            } ?: LiveEventBus.get(
                "EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT",
                Long::class.java
            ).postOrderly(null)
        } else {
            // 在场景未准备好之前，关闭时间延迟等待
            closeTimeMillis?.let { closeTimeMillis = it + DateUtils.SECOND_IN_MILLIS }
        }

        // 下一次：执行循环
        val uptimeMillis = SystemClock.uptimeMillis()
        // Aligns the next tick to a whole second of uptime. Example: uptime 12345 gives 13345 -
        // 345 = 13000, which is 655 ms later.
        handler.sendEmptyMessageAtTime(
            0,
            (uptimeMillis + DateUtils.SECOND_IN_MILLIS) -
                    (uptimeMillis + DateUtils.SECOND_IN_MILLIS) % DateUtils.SECOND_IN_MILLIS
        )
        // Returning true tells the Handler the message was handled.
        return true
    }

    var refId: String?
        get() = sceneInfo.refid

        set(value) {
        // Writes straight into sceneInfo and posts no event.
        sceneInfo.refid = value
    }

    var name: String?
        get() = sceneInfo.name

        set(value) {
        sceneInfo.name = value
        // Posts the new name so listeners can update.
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_NAME_CHANGE").post(value)
    }

    private var is3DSoundEffect = true

    fun is3DSoundEffect(): Boolean {
        // The extras' value wins; the field is used only when the extras hold none.
        return sceneInfo.extra.is3DSoundEffect ?: is3DSoundEffect
    }

    fun set3DSoundEffect(value: Boolean) {
        sceneInfo.extra.is3DSoundEffect = value
        is3DSoundEffect = value
        // Updates both stores, then posts the 3D toggle event.
        LiveEventBus.get<Any?>("EVENT_SCENE_TOGGLE_3D").post(value)
    }

    /**
     * Resets sceneInfo to the defaults and resumes only when play is true and the scene is paused.
     * It also restores autoPlay and clears the close time.
     */
    fun clear(play: Boolean = true) {
        sceneInfo = SceneInfo(
            extra = SceneInfo.ExtraX(RotateState.NORMAL.value, 100, true, 1)
        )
        if (play && isPausing) {
            isPausing = false
        }
        autoPlay = true
        timing = -1L
        notifyDataManually(sceneInfo)
    }

    fun loadConfig(sceneInfo: SceneInfo) {
        LogUtil.w("load config: sceneInfo:${sceneInfo}")
        autoPlay = true
        timing = -1L
        isVideoScene = sceneInfo.isVideoScene ?: false
        // The loaded object is kept as is, so the setters that follow also write into the caller's
        // SceneInfo.
        this.sceneInfo = sceneInfo
        isPausing = false // after sceneInfo, so the playing notification shows the loaded scene's name
        notifyDataManually(sceneInfo)
    }

    /**
     * Replays sceneInfo's values through the setters so their events fire. An empty image list
     * becomes null, which clears the list.
     */
    private fun notifyDataManually(sceneInfo: SceneInfo) {
        // 3D defaults to on when unset.
        set3DSoundEffect(sceneInfo.extra.is3DSoundEffect ?: true)
        name = sceneInfo.name ?: ""
        setImageBg(
            sceneInfo.image?.let {
                if (it.isNotEmpty()) {
                    it[0]
                } else {
                    null
                }
            }
        )
        volume = sceneInfo.extra.volume ?: 100
    }
}
