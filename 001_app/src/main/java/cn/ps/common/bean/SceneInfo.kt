/*
 * SceneInfo holds one sound scene and turns edits to it into LiveEventBus posts carrying the
 * scene's refid. Setters on the scene, on its Local state and on its ExtraX settings first compare
 * old and new values, then store the new one, then post an event. Most posts need the scene to be
 * playing, loaded and not released, so notifyPlayingStatus(true) and local.isLoaded = true must
 * come before edits are broadcast. Local and ExtraX are inner classes, so they read the enclosing
 * scene's flags and refid.
 */
package cn.ps.common.bean

import app.common.AudioObservableList
import app.common.LogUtil
import app.context.CashierUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.math.BigInteger

/**
 * 声场数据。
 */
class SceneInfo(
    audio: AudioObservableList? = AudioObservableList(),
    desc: String? = null,
    extra: ExtraX? = null,
    name: String? = null,
    refid: String? = null,
    video: List<Video>? = null,
    style: Style? = null,
    freeLevel: Int? = null,
    createdByRefid: String? = null,
    createdAt: Long? = null,
    image: List<ImageBean>? = ArrayList(),
    promotion: List<Promotion>? = null,
    isVideoScene: Boolean? = false,
    shareToken: String? = null
) : LiveEvent, ICategoryDataInfo {
    /**
     * Property initializers write the backing field directly, so building the scene posts nothing.
     * Later changes post only while playing, and a null refid is sent as an empty string.
     */
    var image: List<ImageBean>? = image ?: ArrayList()
        set(value) {
            if (field != value) {
                field = value
                if (isPlaying) {
                    LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String::class.java)
                        .post(refid ?: "")
                }
            }
        }
    var id: BigInteger? = null
    var createdByRefid: String? = createdByRefid
    var freeLevel: Int? = freeLevel
    var createdAt: Long? = createdAt
    /**
     * A null video list becomes an empty list.
     */
    var video: List<Video>? = video ?: ArrayList()
    var isVideoScene: Boolean? = isVideoScene
    var isPlaying: Boolean = false
    var phone: String? = null

    /**
     * 声场的本地状态，不参与序列化。
     */
    @Transient
    var local: Local = Local()

    inner class Local : LiveEvent {
        var isLoaded = false
        var isModified: Boolean = false
            set(value) {
                field = value
                // This setter posts on every assignment, even when the value is unchanged, but
                // only while the scene is playing, loaded and not released.
                if (this@SceneInfo.isPlaying && this@SceneInfo.local.isLoaded && !this@SceneInfo.local.isReleased) {
                    LiveEventBus.get(
                        "EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED",
                        String::class.java
                    )
                        .postOrderly(refid)
                }
            }
        var isPausing: Boolean = false
            set(value) {
                // A pause change is posted whether or not the scene is playing.
                if (field != value) {
                    field = value
                    LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
                        .postOrderly(refid ?: "")
                }
            }
        var isReleased: Boolean = false
        var showDeleteMask: Boolean = false
            set(value) {
                if (field != value) {
                    field = value
                    LiveEventBus.get("EVENT_NOTIFY_SCENE_SHOW_DELETE_CHANGED", String::class.java)
                        .postOrderly(refid)
                }
            }

        // isReleased is set first, so the isModified = false that follows fails the release check
        // and posts nothing. isPausing posts only if it was true.
        fun reset() {
            isReleased = true
            isLoaded = false
            isPausing = false
            isModified = false
        }
    }

    /**
     * 音源。
     */
    var audio: AudioObservableList? = audio ?: AudioObservableList()

    /**
     * 场景描述。
     */
    var desc: String? = desc
        set(value) {
            if (field != value) {
                field = value
                onSettingChanged()
            }
        }

    /**
     * 可能包含音量、音效、方向。
     */
    var extra: ExtraX? = if (extra == null) getDefaultExtra() else ExtraX(extra)

    /**
     * 场景名称。
     */
    var name: String? = name
        set(value) {
            if (field != value) {
                field = value
                onSettingChanged()
            }
        }

    /**
     * 场景的唯一标识。
     */
    var refid: String? = refid

    /**
     * 场景样式。
     */
    var style: Style? = style

    /**
     * 促销的信息列表
     */
    var promotion: List<Promotion>? = promotion

    var shareToken: String? = shareToken

    /**
     * Scenes are equal only when both refids match and are non-empty. Two scenes with null refids
     * never compare equal.
     */
    override fun equals(other: Any?) = other is SceneInfo && other.refid == refid && !refid.isNullOrEmpty()

    override fun hashCode() = refid?.hashCode() ?: 0

    override fun toString() = "SceneInfo(audio=$audio?, name=$name?, refid=$refid?)"

    /**
     * 获取默认声场设置信息。
     */
    fun getDefaultExtra(): ExtraX {
        return ExtraX(
            0,
            DEFAULT_SCENE_VOLUME,
            DEFAULT_SCENE_IS_3D,
            DEFAULT_SCENE_SPEED
        )
    }

    /**
     * 本地声场。
     */
    val isLocalScene: Boolean
        @JvmName("isLocalScene")
        get() = this.refid == LOCAL_SCENE_REFID

    /**
     * 通知是否在播放中。
     */
    fun notifyPlayingStatus(isPlaying: Boolean) {
        // Only the flags on the scene and its audio items are updated here, and nothing is posted.
        this.isPlaying = isPlaying
        this.audio?.forEach {
            it.isPlaying = isPlaying
        }
    }

    /**
     * 声场修改。
     */
    fun onRotateSettingChanged() {
        // Setting isModified first posts EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED, so that event
        // goes out before the rotate event.
        if (isPlaying && local.isLoaded && !local.isReleased) {
            LogUtil.logDebug(TAG, "onSettingChanged, scene:$this")
            this.local.isModified = true
            LiveEventBus.get("EVENT_NOTIFY_SCENE_SETTING_ROTATE_CHANGED", String::class.java)
                .postOrderly(refid)
        }
    }

    /**
     * 声场修改。
     */
    fun onSettingChanged() {
        // This has the same guard and order as the rotate variant but posts the general setting
        // event. name, desc, is3DSoundEffect and speed all call it.
        if (isPlaying && local.isLoaded && !local.isReleased) {
            LogUtil.logDebug(TAG, "onSettingChanged, scene:$this")
            this.local.isModified = true
            LiveEventBus.get("EVENT_NOTIFY_SCENE_SETTING_CHANGED", String::class.java)
                .postOrderly(refid)
        }
    }

    /**
     * The setter does nothing when extra is null. Otherwise the assignment goes through
     * ExtraX.rotateState, which can post a rotate event. The getter falls back to
     * DEFAULT_SCENE_ROTATE_STATE (0) when no value is stored.
     */
    var rotateState: RotateState
        set(state) {
            this.extra?.let {
                it.rotateState = state.value
            }
        }
        get() {
            val valueScene = this.extra?.rotateState
            return if (valueScene != null) {
                getRotateStateFromValue(valueScene)
            } else {
                getRotateStateFromValue(DEFAULT_SCENE_ROTATE_STATE)
            }
        }

    /**
     * 自定义声场配置信息
     */
    fun setExtraX(extraX: ExtraX) {
        // The copy is built on this scene, and its constructor setters start from null. While the
        // scene is playing, this copy can post rotate, setting and volume events before extra is
        // replaced. The assignment itself posts nothing.
        extra = ExtraX(extraX)
    }

    companion object {
        private const val EMPTY_SCENE_NAME = "我的声场"
        const val LOCAL_SCENE_REFID = "_LOCAL_SCENE_REFID"
        private const val TAG = "SceneInfo"

        /**
         * These defaults are mutable and are read each time getDefaultExtra runs, so changing them
         * affects only scenes created afterwards.
         */
        var DEFAULT_SCENE_VOLUME = 100
        var DEFAULT_SCENE_SPEED = 1
        var DEFAULT_SCENE_IS_3D: Boolean = true
        var DEFAULT_SCENE_ROTATE_STATE = 0

        private const val serialVersionUID = 1L

        /**
         * 获取默认本地声场。
         */
        fun getLocalScene(createdByRefid: String): SceneInfo {
            // The name comes from a string resource rather than EMPTY_SCENE_NAME.
            val emptySceneName =
                CashierUtils.getApp().getString(R.string.empty_scene_name)
            return SceneInfo(
                name = emptySceneName, refid = LOCAL_SCENE_REFID, createdByRefid = createdByRefid
            )
        }
    }


    data class Video(
        val rawUrl: String,
        val style: VideoStyle,
        val imageUrl: String?,
        val extra: VideoExtra?
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    data class VideoStyle(
        val menuBackgroundColor: String,
        val backgroundColor: String
    ): LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    data class VideoExtra(
        val image_url: String?
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    //声音设置信息
    inner class ExtraX : LiveEvent {
        /**
         * Any change here goes through onRotateSettingChanged, which marks the scene modified when
         * the playing guard passes.
         */
        var rotateState: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    onRotateSettingChanged()   // 更新方向
                }
            }
        var volume: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    // Volume changes check only isPlaying. They do not check loaded or released
                    // state and do not set isModified.
                    if (isPlaying) {
                        LiveEventBus.get("EVENT_NOTIFY_SCENE_VOLUME_CHANGED", String::class.java)
                            .postOrderly(refid)
                    }
                }
            }
        /**
         * Because the default is true, copying a true value posts nothing. Copying false or null
         * calls onSettingChanged.
         */
        var is3DSoundEffect: Boolean? = true
            set(value) {
                if (field != value) {
                    field = value
                    onSettingChanged()
                }
            }
        var speed: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    onSettingChanged()
                }
            }

        constructor()
        /**
         * Each assignment runs its setter, so constructing on a playing scene can post events.
         * Example: rotateState 2 on a playing, loaded scene sets isModified and posts the rotate
         * event.
         */
        constructor(rotateState: Int?, volume: Int?, is3DSoundEffect: Boolean?, speed: Int?) {
            this.rotateState = rotateState
            this.volume = volume
            this.is3DSoundEffect = is3DSoundEffect
            this.speed = speed
        }
        constructor(extra: ExtraX) {
            this.rotateState = extra.rotateState
            this.volume = extra.volume
            this.is3DSoundEffect = extra.is3DSoundEffect
            this.speed = extra.speed
        }
    }
}
