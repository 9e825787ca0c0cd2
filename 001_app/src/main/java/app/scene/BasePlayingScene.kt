/*
 * Holds the currently playing SceneInfo and turns its audio list into playable sound elements:
 * multi-channel audio gets an ExoPlayer-backed element, and other audio gets a MonoElement whose
 * listener-relative distance and angle are computed here and whose setup is queued on
 * sceneThreadPool. Construction loads the local scene, copies default scene and audio settings
 * from application metadata into static defaults, calls onSceneInit and subscribes to scene
 * events. switchScene is the main path: it releases the outgoing scene's elements, installs the
 * new scene, downloads or initializes each audio, sets the pause state and restarts the thread
 * that moves mono sources around the listener.
 */
package app.scene

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import app.audio.AudioPositionUtils
import app.audio.SceneRepository
import app.common.DispatchRunnable
import app.common.LogUtil
import app.common.ReleaseMediaPlayer
import app.common.SessionManager
import app.common.dpToPx
import app.context.CashierUtils
import app.event.DownloadEvent
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.ISoundElement
import cn.ps.common.bean.ImageBean
import cn.ps.common.bean.SceneInfo
import com.google.android.exoplayer2.MediaItem
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 播放场景的抽象类
 *
 * 封装了场景播放的一些基础功能。
 */
abstract class BasePlayingScene {
    val isVideo: Boolean

    /**
     * isVideo selects which add and remove event names are observed below, and switchScene passes
     * it to every download it starts.
     */
    constructor(isVideo: Boolean) {
        this.isVideo = isVideo

        scene = SceneInfo.getLocalScene(SessionManager.refId ?: "")
        sceneThreadPool =
            Executors.newCachedThreadPool()
        sharedPreferences =
            CashierUtils.getApp().getSharedPreferences(
                "SP_NAME_AUDIO_SCENE",
                Context.MODE_PRIVATE
            )
        // Metadata values overwrite the static defaults on SceneInfo and AudioInfo, so they apply
        // to every scene and audio without a value of its own; absent fields leave the existing
        // defaults untouched.
        val metaInfo = BaseApplication.metaInfo
        metaInfo?.view?.default_scene?.extra?.apply {
            is3DSoundEffect?.let { SceneInfo.DEFAULT_SCENE_IS_3D = it }
            volume?.toInt()?.let { SceneInfo.DEFAULT_SCENE_VOLUME = it }
            rotateState?.let { SceneInfo.DEFAULT_SCENE_ROTATE_STATE = it.toInt() }
            speed?.let { SceneInfo.DEFAULT_SCENE_SPEED = it.toInt() }
        }

        metaInfo?.view?.default_audio?.extra?.apply {
            location?.let {
                AudioInfo.DEFAULT_OPEN_AL_LOCATION = it
            }
            volume?.toInt()?.let {
                AudioInfo.DEFAULT_VOLUME = it
            }
        }
        // onSceneInit runs inside the base constructor, after the metadata defaults are applied
        // but before any subclass property initializers have run.
        onSceneInit()

        // 各事件由同一个观察者类按序号分发处理
        LiveEventBus.get(
            if (isVideo) "EVENT_VIDEO_REMOVE_AUDIO_ELEMENT" else "EVENT_REQUEST_REMOVE_AUDIO_ELEMENT",
            String::class.java
        ).observeForever(SceneEventObserver(this, 0))

        LiveEventBus.get(
            if (isVideo) "EVENT_VIDEO_DOWNLOAD_AUDIO_ELEMENT" else "EVENT_REQUEST_DOWNLOAD_AUDIO_ELEMENT",
            AudioInfo::class.java
        ).observeForever(SceneEventObserver(this, 1))

        LiveEventBus.get(DownloadEvent::class.java).observeForever(SceneEventObserver(this, 2))

        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
            .observeForever(SceneEventObserver(this, 3))

        LiveEventBus.get("EVENT_NOTIFY_SCENE_VOLUME_CHANGED", String::class.java)
            .observeForever(SceneEventObserver(this, 4))

        LiveEventBus.get("EVENT_REQUEST_PLAY_NEW_LOCAL_SCENE", String::class.java)
            .observeForever(SceneEventObserver(this, 5))
    }

    /**
     * 当前场景对象
     */
    var scene: SceneInfo

    /**
     * A single lazily created calculator is reused by every thread that startCalculateThread
     * starts, so its frameCounter keeps counting across restarts.
     */
    private val calculator by lazy { MonoRotateCalculator() }

    /**
     * 用于更新声源位置的线程
     */
    var rotateThread: Thread? = null

    /**
     * 场景控制线程池
     */
    val sceneThreadPool: ExecutorService

    /**
     * 保存配置等的SP对象
     */
    val sharedPreferences: SharedPreferences

    /**
     * 听者位置信息
     */
    var listenerPosition: PointF? = null

    /**
     * 播放场景初始化回调
     */
    open fun onSceneInit() {
    }

    /**
     * 播放场景切换完成后的回调
     *
     * @param newScene 切换到的场景
     */
    open fun onSceneChanged(newScene: SceneInfo) {
    }

    /**
     * 即将开始切换播放场景时的回调
     */
    open fun onSceneSwitching() {
    }

    /**
     * 按refId查找当前场景中的音源
     *
     * @param refId 音源refId
     * @return 找到则返回音源对象，否则返回null
     */
    fun findAudioByRefId(refId: String): AudioInfo? {
        // When refids repeat, the first match wins; a null audio list yields null.
        return scene.audio?.firstOrNull { it.refid == refId }
    }

    /**
     * 获取场景名称
     *
     * @return 返回场景名，非空字符串
     */
    fun getSceneName(): String {
        return scene.name ?: ""
    }

    /**
     * 获取场景中所有多通道音频
     *
     * @return 返回音频数组，场景没有音源列表时返回null
     */
    fun getMultiChannelAudio(): ArrayList<AudioInfo>? {
        // A missing channel count is treated as 1, so audio with channels null, 1 and 2 yields a
        // list holding only the 2-channel audio.
        return scene.audio?.let { audios ->
            audios.filterTo(ArrayList()) { (it.channel ?: 1) > 1 }
        }
    }

    /**
     * 获取场景描述
     *
     * @return 返回场景描述，非空字符串
     */
    fun getSceneDesc(): String {
        return scene.desc ?: ""
    }

    /**
     * 获取场景第一张图片
     *
     * @return 场景有图片时返回第一张，否则返回null
     */
    fun getFirstImage(): ImageBean? {
        return scene.image?.firstOrNull()
    }

    /**
     * 获取场景音量值（不包含音频自身的音量）
     *
     * @return 场景音量值，未设置时返回默认场景音量
     */
    fun getSceneVolume(): Int {
        return scene.extra?.volume ?: SceneInfo.DEFAULT_SCENE_VOLUME
    }

    /**
     * 修改场景标志位
     *
     * @param modified 是否修改
     */
    open fun setModified2(modified: Boolean) {
        this.scene.local.isModified = modified
    }

    /**
     * 是否为没有音源的本地场景
     *
     * @return 当前为本地场景且无音源时返回true
     */
    fun isLocalSceneWithoutAudio(): Boolean {
        return scene.isLocalScene && !hasAudio()
    }

    /**
     * 切换回本地场景并开始播放
     */
    fun reloadLocalScene() {
        switchScene(SceneInfo.getLocalScene(SessionManager.refId ?: ""), true)
    }

    /**
     * 场景是否处于暂停状态
     *
     * @return 暂停状态返回true
     */
    fun isPausing2(): Boolean {
        return scene.local.isPausing
    }

    /**
     * 资源是否已准备好播放
     *
     * @return true 资源已准备好
     */
    fun isReadyToPlay(): Boolean {
        // For example, a local scene with no audio is not ready even when unpaused, and any paused
        // scene is not ready.
        return !isLocalSceneWithoutAudio() && !isPausing2()
    }

    /**
     * 是否存在音源
     *
     * @return 至少存在一个音源，返回true
     */
    fun hasAudio(): Boolean {
        // Both a null list and an empty list return false through the early returns.
        return scene.audio?.let {
            if (it.isEmpty()) {
                return false
            }
        }?: return false
        return true
    }

    /**
     * 初始化音源元素
     *
     * @param audioInfo 场景音源信息对象
     * @param addToList 是否添加到场景音源列表(scene.audio)中
     */
    fun initElement(audioInfo: AudioInfo, addToList: Boolean) {
        LogUtil.d("BasePlayingScene", "initElement: $audioInfo")
        audioInfo.local.status = 2
        val local = audioInfo.local
        val element: ISoundElement
        //当前场景音源存在多个通道
        if ((audioInfo.channel ?: 1) > 1) {
            // During switchScene this reads the incoming scene's flag before it is updated from
            // firstPlay, so the new player starts only if that flag is not already set.
            val paused = isPausing2()
            val exoElement = ExoSoundElement(CashierUtils.getApp())
            element = exoElement
            val rawUrl = audioInfo.rawUrl
            val player = exoElement.player
            // Without a rawUrl the player gets no media, but the listener is still attached and
            // the element is still stored on the audio.
            if (rawUrl != null) {
                exoElement.audioInfo = audioInfo
                player.setMediaItem(MediaItem.fromUri(rawUrl))
                player.playWhenReady = !paused
                player.prepare()
                player.repeatMode = 1
                // A saved playPositionMs makes playback start from that offset.
                audioInfo.extra?.playPositionMs?.let {
                    player.seekTo(it.toLong())
                }
                exoElement.setVolume(audioInfo.extra?.volume ?: AudioInfo.DEFAULT_VOLUME)
            }
            val listener = AudioPlaybackListener(audioInfo)
            exoElement.playerListener = listener
            player.addListener(listener)
        } else {
            // Mono audio needs a non-null refid, and sceneManager.listenerPosition must be set, or
            // the non-null assertions here throw.
            element = MonoElement(audioInfo.refid!!)
            val location = audioInfo.extra?.location ?: AudioInfo.DEFAULT_OPEN_AL_LOCATION
            val position = PointF(location.x, location.y)
            val scenePlayer = sceneManager
            // 由声源坐标换算出界面坐标，并计算与听者的距离和方位角
            val viewPosition =
                AudioPositionUtils.toViewPosition(position, scenePlayer.listenerPosition!!)
            audioInfo.local.position = viewPosition
            val listener = scenePlayer.listenerPosition!!
            // This is the straight-line distance to the listener; for example, dx 3 and dy 4 give
            // 5. MonoRotateCalculator later rotates the source at this distance, starting from
            // this degree.
            val dx = abs(viewPosition.x - listener.x)
            val dy = abs(viewPosition.y - listener.y)
            audioInfo.local.distanceToListener = sqrt(dy * dy + dx * dx)
            audioInfo.local.degree = AudioPositionUtils.calculateDegree(
                viewPosition.x,
                viewPosition.y,
                scenePlayer.listenerPosition!!,
                audioInfo.local.distanceToListener!!
            )
            scenePlayer.sceneThreadPool.submit(
                DispatchRunnable(
                    9,
                    audioInfo,
                    element
                )
            )
        }
        local.soundElement = element
        // switchScene passes false because the audio is already in the new scene's list; passing
        // true requires scene.audio to be non-null.
        if (addToList) {
            scene.audio!!.addAudio(audioInfo)
        }
    }

    open fun resumeScene() {
        stopElements()
        scene.local.isPausing = false
    }

    /**
     * 停止音源播放
     */
    abstract fun stopElements()

    /**
     * 切换场景
     *
     * @param newScene 要切换的场景对象
     * @param firstPlay 切换后是否开始播放
     */
    fun switchScene(newScene: SceneInfo, firstPlay: Boolean) {
        stopElements()
        when {
            // Switching to a scene with the same refid only resumes it: firstPlay is ignored, and
            // the pause flag ends up cleared.
            newScene.refid == scene.refid -> {
                resumeScene()
            }
            else -> {
                //停止当前场景播放操作
                scene.local.reset()
                // An outgoing scene without an audio list has no elements to release.
                scene.audio?.forEach { audioInfo ->
                    audioInfo.local.apply {
                        // Each outgoing audio is marked and its element released before the scene
                        // reference is replaced.
                        status = 5
                        soundElement.let { element ->
                            element?.release()
                        }
                    }
                }
                sceneThreadPool.submit(ReleaseMediaPlayer(2))
                onSceneSwitching()
                scene.notifyPlayingStatus(false)

                //开始新场景
                this.scene = newScene
                LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java).postOrderly("")
                LiveEventBus.get("EVENT_NOTIFY_SCENE_SETTING_CHANGED", String::class.java)
                    .postOrderly("")

                newScene.notifyPlayingStatus(true)

                // The default of (148 dp, 148 dp) in pixels applies only when no position exists
                // yet, so a position set earlier survives scene switches.
                if (null == this.listenerPosition) {
                    listenerPosition =
                        PointF(DEFAULT_LISTENER_X, DEFAULT_LISTENER_Y)
                }
                LogUtil.d(
                    "listenerPosition",
                    "x:${listenerPosition?.x},y:${listenerPosition?.y}"
                )
                // Audio that still needs downloading is handed to SceneRepository; the rest is
                // initialized at once without being added to the list a second time.
                newScene.audio?.forEach {
                    if (it.needDownload()) {
                        SceneRepository.downloadAudio(it, null, isVideo, 2)
                    } else {
                        initElement(it, false)
                    }
                }
                // The pause flag is set after the elements are created and before the rotation
                // thread starts, so with firstPlay false the new thread sees a paused scene and
                // exits on its first check.
                scene.local.isPausing = !firstPlay
                scene.local.isLoaded = true
                startCalculateThread()
                onSceneChanged(newScene)
            }
        }
    }

    /**
     * 启动声源位置更新线程
     */
    fun startCalculateThread() {
        // An existing thread is interrupted unless it is already flagged, which ends its loop at
        // the next check or during its sleep; a new thread is started in every case.
        if (rotateThread != null && !rotateThread?.isInterrupted!!) {
            rotateThread?.interrupt()
        }
        LogUtil.d("BasePlayingScene", "startCalculateThread")
        rotateThread = Thread(calculator)
        rotateThread?.apply {
            start()
        }

    }

    companion object {
        /**
         * Converted to pixels once, using the application context, when the companion object is
         * first initialized.
         */
        val DEFAULT_LISTENER_X: Float = dpToPx(CashierUtils.getApp(), 148f)
        val DEFAULT_LISTENER_Y: Float = DEFAULT_LISTENER_X
    }
}
