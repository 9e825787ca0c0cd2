/*
 * Keeps the state of the audio scene now playing: the single-channel elements being played, the
 * audio still downloading, and the shared SceneConfig. Event-bus observers, set up on first use,
 * feed it removals, download requests, download results and play-by-id requests. switchScene
 * drives a change of scene: it clears the old scene, bumps a generation counter and centres the
 * listener, then queues each audio for download or builds its element on a background thread. A
 * finished download later reaches createAndAddElement the same way. generateSceneInfo and the
 * saveSceneInfoLocal pair turn the live elements back into a SceneInfo and persist it as JSON in
 * SharedPreferences.
 */
package cn.belvelix.audioscene.util

import android.content.Context
import android.graphics.PointF
import android.widget.Toast

import cn.belvelix.audioscene.bean.AudioDownloadEvent
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.widge.SceneConfig
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.ObservableList
import cn.belvelix.common.utils.getScreenWH

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.concurrent.thread

/**
 * @desc 记录当前的音频场景状态和元素列表，用于保存音频场景信息
 */
object PlayingScene {
    private const val TAG = "PlayingScene"
    /**
     * The limit is checked by isElementReachMax against the sum of elementList,
     * downloadingElementList and the stereo map.
     */
    private const val TOTAL_ELEMENT_MAX_NUM = 10 // 普通元素+下载中元素+立体声元素 最多可以同时存在的个数
    val elementList = ObservableList<PlayingElement>("EVENT_NOTIFY_ELEMENT_LIST")
    val downloadingElementList = ObservableList<AudioInfo>("EVENT_DOWNLOAD_AUDIO_ELEMENT")
    var sceneConfig = SceneConfig()
    // 每次 clear 递增，用于丢弃旧场景中仍在后台创建的元素
    @Volatile
    private var sceneGeneration = 0

    /**
     * Runs once, on first access to PlayingScene; the observers use observeForever, so they stay
     * registered for the life of the process.
     */
    init {
        // 监听删除事件
        LiveEventBus.get<Any?>("EVENT_REMOVE_AUDIO_ELEMENT").observeForever {
            LogUtil.w(TAG, "收到移除事件")
            if (it is AudioInfo) {
                // Locks the same monitor as the @Synchronized methods, so this walk cannot
                // interleave with clear or a background add; only the first equal element is
                // removed and then released.
                synchronized(PlayingScene) {
                    val iterator = elementList.iterator()
                    while (iterator.hasNext()) {
                        val playingElement = iterator.next()
                        if (playingElement.audioData == it) {
                            LogUtil.i(TAG, "在elementList中找到待移除元素，移除")
                            iterator.remove()
                            playingElement.release()
                            notifyElementsChanged()
                            break
                        }
                    }
                }
                // The downloading list is searched outside the lock; again only the first entry
                // equal to the event's AudioInfo is dropped.
                val downloadingIterator = downloadingElementList.iterator()
                while (downloadingIterator.hasNext()) {
                    val audioInfo = downloadingIterator.next()
                    if (audioInfo == it) {
                        LogUtil.i(TAG, "在addingElementList中找到待移除元素，移除")
                        downloadingIterator.remove()
                        notifyDownloadingListChanged()
                        break
                    }
                }
            }
        }
        // 监听下载添加事件
        LiveEventBus.get<Any?>("EVENT_DOWNLOAD_AUDIO_ELEMENT").observeForever {
            // Equality decides duplicates, so a repeated request for the same AudioInfo neither
            // re-adds it nor re-notifies.
            if (it is AudioInfo && !downloadingElementList.contains(it)) {
                LogUtil.w(TAG, "收到下载元素事件： $it")
                downloadingElementList.add(it)
                notifyDownloadingListChanged()
            }
        }
        // 播放指定场景 (an activity dialog's "scene" action): the scene is fetched by id and played
        LiveEventBus.get("EVENT_PLAY_SCENE", String::class.java).observeForever { id ->
            RetrofitManager.get().apiService().getSceneById(id).compose(RxJavaUtils.maybeToMain())
                .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                    override fun onMaybeSuccess(response: DataSceneInfo) = switchScene(response.data)
                })
        }
        // 监听下载结果事件
        LiveEventBus.get(AudioDownloadEvent::class.java).observeForever {
            LogUtil.w(TAG, "收到元素下载结果事件： ${it.audio} : ${it.isSuccess}")
            // A successful download takes the same creation path as an audio that already had a
            // local file.
            if (it.isSuccess) {
                createAndAddElement(it.audio)
            } else {
                Toast.makeText(BaseApplication.mApp, "${it.audio.name} 下载失败", Toast.LENGTH_LONG)
                    .show()
            }
            // 成功或者失败都从下载列表中去掉
            val iterator = downloadingElementList.iterator()
            // The entry is dropped whatever the outcome, matched by equality with the event's
            // audio.
            while (iterator.hasNext()) {
                val audioInfo = iterator.next()
                if (audioInfo == it.audio) {
                    LogUtil.w(TAG, "从下载列表中删除：$audioInfo")
                    iterator.remove()
                    break
                }
            }
        }
    }

    internal fun notifyElementsChanged() {
        LiveEventBus.get<Any?>("EVENT_NOTIFY_ELEMENT_LIST").post(null)
    }

    internal fun notifyDownloadingListChanged() {
        LiveEventBus.get<Any?>("EVENT_NOTIFY_DOWNLOAD_LIST").post(null)
    }

    /**
     * Stereo audio lives in StereoPlayerService, not elementList, so both must be asked.
     */
    fun hasElement() = (elementList.isNotEmpty() || StereoPlayerService.hasElement())

    @Synchronized
    fun addElement(playingElement: PlayingElement?) {
        // Null is ignored; contains uses equality, so the same element is never listed twice.
        playingElement?.let {
            if (!elementList.contains(it)) {
                elementList.add(it)
            }
        }
    }

    @Synchronized
    private fun addElementIfCurrent(playingElement: PlayingElement, generation: Int): Boolean {
        // False means clear ran after the caller read the generation; the caller then owns the
        // element and must release it.
        if (generation != sceneGeneration) return false
        addElement(playingElement)
        return true
    }

    @Synchronized
    fun removeElement(playingElement: PlayingElement?) {
        playingElement?.let { elementList.remove(it) }
    }

    fun pause() {
        // The flag is only flipped when it changes, so repeated calls log once.
        if (!sceneConfig.isPausing) {
            LogUtil.w(TAG, "playingScene的暂停")
            sceneConfig.isPausing = true
        }
    }

    fun resume() {
        if (sceneConfig.isPausing) {
            LogUtil.w(TAG, "playingScene的继续")
            sceneConfig.isPausing = false
        }
    }

    fun isPausing() = sceneConfig.isPausing

    fun getRotateState() = sceneConfig.rotateState

    fun is3dEffectOpen() = sceneConfig.is3DSoundEffect()

    /**
     * 清空数据，用于切换场景前
     * @param play 传递给 [SceneConfig.clear]
     */
    @Synchronized
    fun clear(play: Boolean = true) {
        LogUtil.w(TAG, "PlayingScene clear")
        // Bumped before the old elements go, so any element still being built for the old scene
        // fails its generation check and releases itself.
        sceneGeneration++
        elementList.forEach {
            it.release()
        }
        elementList.clear()
        downloadingElementList.clear()
        sceneConfig.clear(play)
        // 通知场景已清空
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_CLEAR").post(null)
    }

    /**
     * 如果当前处于暂停且有元素，只是resume；否则切换到sceneInfo
     */
    fun resumeOrPlay(sceneInfo: SceneInfo) {
        // Only a paused scene that still has elements is resumed; a paused but empty scene is
        // switched in full.
        if (isPausing() && elementList.isNotEmpty()) {
            resume()
        } else {
            switchScene(sceneInfo)
        }
    }

    fun switchScene(sceneInfo: SceneInfo, play: Boolean = true) {
        LogUtil.w(TAG, "switchScene:${sceneInfo}, hash:${sceneInfo.hashCode()}")
        // The same scene is resumed rather than rebuilt, keeping its elements and their state.
        if (sceneInfo.refid == sceneConfig.refId) {
            resume()
            return
        }
        if (sceneInfo.isVideoScene == true) {
            // The outgoing scene is saved before clear wipes its elements; the saving method skips
            // this when the outgoing scene is itself a video scene.
            saveSceneInfoLocal()
        }
        clear(play)
        //初始化观察者位置
        val screenWH = getScreenWH(false)
        val screenWidth = screenWH[0]
        val screenHeight = screenWH[1]
        // The listener starts at the screen centre, e.g. 1080×1920 gives (540, 960).
        sceneConfig.listenerPosition = PointF(screenWidth / 2f, screenHeight / 2f)
        sceneConfig.loadConfig(sceneInfo)
        val audioList = sceneInfo.audio
        audioList?.let {
            for (audioInfo in it) {
                // An audio with no local file waits in the downloading list; its
                // AudioDownloadEvent later creates the element or shows a failure toast.
                if (audioInfo.filePath.isNullOrBlank()) {
                    downloadingElementList.add(audioInfo)
                    SceneRepository.downLoadAudioFile(audioInfo)
                } else {
                    createAndAddElement(audioInfo)
                }
            }
        }
    }

    /**
     * 创建playingElement并添加到列表中，多声道音频交给立体声播放
     */
    internal fun createAndAddElement(audioInfo: AudioInfo) {
        LogUtil.w(TAG, "createAndAddElement:$audioInfo")
        // A missing channel counts as 1; multi-channel audio goes to the stereo player and never
        // enters elementList.
        if ((audioInfo.channel ?: 1) > 1) {
            LiveEventBus.get<Any?>("ADD_STEREO_AUDIO").post(audioInfo)
        } else {
            // Read on the calling thread before the worker starts, so a clear that happens while
            // the source is built is detected.
            val generation = sceneGeneration
            thread {
                val playingElement = PlayingElement(
                    AudioSceneUtil.createSource(audioInfo),
                    audioInfo,
                    null,
                    sceneConfig
                )
                if (!addElementIfCurrent(playingElement, generation)) {
                    playingElement.release()
                }
            }
        }
    }

    fun loadConfig(sceneInfo: SceneInfo) {
        sceneConfig.loadConfig(sceneInfo)
    }

    fun saveSceneInfoLocal(sceneJson: String) {
        if (sceneConfig.isVideoScene) {
            return
        }
        // With nothing playing anywhere, the earlier saved JSON is kept instead of being
        // overwritten.
        if (elementList.isEmpty() && !StereoPlayerService.hasElement()) {
            return
        }
        LogUtil.w(TAG, "保存到sp中: ${sceneJson}")
        val sp = BaseApplication.mApp.getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("SP_KEY_LAST_MODIFY_SCENE_INFO", sceneJson)
        // apply stores the value in memory at once and writes to disk in the background.
        edit.apply()
    }

    fun saveSceneInfoLocal() {
        if (!sceneConfig.isVideoScene) {
            generateSceneInfoJson()?.let { saveSceneInfoLocal(it) }
        }

    }

    fun getSceneInfoFromLocal(): SceneInfo? {
        val sp = BaseApplication.mApp.getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
        val sceneInfoJson = sp.getString("SP_KEY_LAST_MODIFY_SCENE_INFO", null)
        LogUtil.w(TAG, "getSceneInfoFromLocal: $sceneInfoJson")
        // Returns null when nothing has been saved yet.
        return sceneInfoJson?.let { Gson().fromJson<SceneInfo>(it, SceneInfo::class.java) }
    }

    private fun generateSceneInfoJson(): String? {
        val sceneInfo = generateSceneInfo()
        return if (sceneInfo == null) {
            null
        } else {
            generateSceneInfoJson(sceneInfo)
        }
    }

    fun generateSceneInfoJson(sceneInfo: SceneInfo): String {
        val sceneInfoJson = Gson().toJson(sceneInfo)
        LogUtil.i(TAG, "generateSceneInfoJson:$sceneInfoJson")
        return sceneInfoJson
    }

    /**
     * 生成SceneInfo
     */
    @Synchronized
    fun generateSceneInfo(): SceneInfo? {

        val finalAudioList: MutableList<AudioInfo> = ArrayList()

        elementList.forEach {
            // Each element's position is stored relative to listenerPosition, with the third
            // coordinate fixed at 1f.
            val location = AudioSceneUtil.positionToLocation(
                it.position,
                PlayingScene.sceneConfig.listenerPosition
            )
            val locationInfo = AudioInfo.Location(location.x, location.y, 1f)
            val extra = it.audioData.extra
            if (extra == null) {
                // Here extra is null, so localImageUrl and localChannel always fall back to "" and
                // 1.
                it.audioData.extra = AudioInfo.Extra(
                    volume = it.volume,
                    speed = it.speed,
                    loopInterval = it.loopInterval,
                    rotateState = it.rotateState?.value,
                    location = locationInfo,
                    localPath = it.audioData.filePath,
                    localImageUrl = it.audioData.extra?.localImageUrl ?: "",
                    localChannel = it.audioData.extra?.localChannel ?: 1
                )
            } else {
                // An existing extra is updated in place, so the AudioInfo held by the element is
                // changed too.
                extra.volume = it.volume
                extra.speed = it.speed
                extra.loopInterval = it.loopInterval
                extra.rotateState = it.rotateState?.value
                extra.location = locationInfo
                extra.localPath = it.audioData.filePath
                extra.localImageUrl = it.audioData.extra?.localImageUrl ?: ""
                extra.localChannel = it.audioData.extra?.localChannel ?: 1
            }

            finalAudioList.add(it.audioData)
        }

        // Stereo audio is added as its map key, with no update of its extra.
        StereoPlayerService.stereoMap.entries.forEach {
            finalAudioList.add(it.key)
        }

        if (finalAudioList.isEmpty()) {
            return null
        }
        // The live sceneConfig.sceneInfo is returned with its audio list replaced, not a copy.
        sceneConfig.sceneInfo.audio = finalAudioList
        return sceneConfig.sceneInfo
    }

    /**
     * 总音频元素数是否达到限制
     */
    fun isElementReachMax(): Boolean {
        // For example, 6 elements + 2 downloads + 2 stereo tracks = 10, which reaches the limit.
        return (elementList.size + downloadingElementList.size + StereoPlayerService.stereoMap.size) >= TOTAL_ELEMENT_MAX_NUM
    }
}
