/*
 * Draws a fixed-size circular sound field with a rotating center image and places a small circular
 * view for each audio source on it. Three maps from AudioInfo to SoundElementIv hold the views.
 * Whenever the event bus reports a change, the playing and downloading maps are compared with the
 * PlayingScene lists. A downloading source first appears masked at its preset location, and its
 * view is moved to the playing map once a matching PlayingElement arrives. onSizeChanged must run
 * before any source is placed, because it sets the listener position, registers the list observers
 * and runs the first sync. soundEnv must also be set before any source is added. Attaching and
 * detaching register and remove the bus observers and start or cancel the rotation, and pause
 * events switch between the rotation and the play icon.
 */
package cn.belvelix.audioscene.widge

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.util.AudioSceneUtil
import cn.belvelix.audioscene.util.PlayingElement
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.createViewId
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadCircleImage
import cn.belvelix.common.utils.setVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import org.talvitia.openal.SoundEnv
import skin.support.widget.SkinCompatImageView

class SoundEnvLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), SceneLayout {
    companion object {
        private const val TAG = "SoundEnvLayout"

        /**
         * 监听所有声元
         */
        const val OBSERVE_ALL_ELEMENTS = "OBSERVE_ALL_ELEMENTS"

        /**
         * 外圈的音源元素大小
         */
        const val ELEMENT_WIDTH = 24f

        /**
         * 中间图标宽度
         */
        const val CENTER_IV_WIDTH_DP = 60f

        /**
         * 中心图标旋转一周所需时长
         */
        const val IV_ROTATE_DURATION = 36000L

        // 默认预设半径
        private const val DEFAULT_ELEMENT_RADIUS = 102f
    }

    // 音场
    var soundEnv: SoundEnv? = null

    // 各列表对应的音源视图
    private val allElementMap: Map<String, MutableMap<AudioInfo, SoundElementIv>> = mapOf(
        "ELEMENT_LIST_KEY_STR" to hashMapOf(),
        "DOWNLOADING_ELEMENT_KEY_STR" to hashMapOf(),
        "STEREO_ELEMENT_KEY_STR" to hashMapOf()
    )

    /**
     * 中心图标
     */
    private val ivCenter by lazy { RoundedImageView(context) }

    /**
     * 中心图标旋转动画
     */
    private val ivCenterAnimator: ObjectAnimator = ObjectAnimator.ofFloat(ivCenter, "rotation", 0f, 360f)

    /**
     * 播放/暂停图标
     */
    private val ivPlay by lazy { SkinCompatImageView(context) }

    /**
     * 中心X
     */
    private var centerX = 0f

    /**
     * 中心Y
     */
    private var centerY = 0f

    /**
     * 音场的最大范围，（半径）
     */
    private val maxCircleRadius = dp2px(context, 148f)

    /**
     * 范围颜色
     */
    private val circleBg =
        ContextCompat.getColor(context, R.color.audio_scene_sound_scene_env_layout_circle_bg)
    /**
     * Stroke colour for the per-element distance rings drawn in onDraw; circleBg fills the whole
     * field underneath them.
     */
    private val circleStrokeBg =
        ContextCompat.getColor(context, R.color.audio_scene_sound_scene_env_layout_circle_stroke)

    /**
     * 范围描边半径
     */
    private val ivStrokeRadius = dp2px(context, 32f)


    /**
     * 画笔描边宽度
     */
    private val strokeWidth = dp2px(context, 1f)
    /**
     * One Paint serves both the fill and the stroke passes, so onDraw sets style and colour before
     * each pass instead of relying on values set once here.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    /**
     * Rotation progress in milliseconds, saved when a pause event cancels the animator. For
     * example, 9000 saved out of a 36000 ms turn resumes at a quarter rotation, 90 degrees.
     */
    internal var currentPlayTime: Long = 0

    /**
     * 音源点击监听
     */
    var soundSourceClickListener: ((SoundElement) -> Unit)? = null

    /**
     * Starts as the shared PlayingScene.sceneConfig, so the pause flag and listener position
     * written here land in that same object unless config is reassigned.
     */
    override var config: SceneConfig = PlayingScene.sceneConfig

    private val selectedBgObserver by lazy {
        Observer<Any?> {
            // A null event or an ImageBean both reload the center image, posted so that it runs
            // after the scene page's observer has put the new image in config.
            if (it == null || it is ImageBean) {
                post { loadCenterStereoIv() }
            }
        }
    }

    private val pauseObserver by lazy {
        Observer<Any?> {
            // Only Boolean payloads act: true means paused, false means resumed, and any other
            // payload is ignored.
            if (it is Boolean) {
                // 暂停时记录旋转进度并显示播放图标，恢复时从记录处继续旋转
                if (it) {
                    currentPlayTime = ivCenterAnimator.currentPlayTime
                    ivCenterAnimator.cancel()
                    ivPlay.visibility = View.VISIBLE
                } else {
                    ivCenterAnimator.currentPlayTime = currentPlayTime
                    ivCenterAnimator.start()
                    ivPlay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Constraints set to 0 point at the parent (ConstraintLayout's PARENT_ID) on all four sides,
     * which centres both the image and the play icon in the square.
     */
    init {
        // Clipping is turned off so that children drawn partly outside the layout bounds are not
        // cut.
        clipChildren = false
        mPaint.strokeWidth = strokeWidth
        val ivCenterLp =
            LayoutParams(dp2px(context, CENTER_IV_WIDTH_DP).toInt(), dp2px(context, CENTER_IV_WIDTH_DP).toInt())
        ivCenterLp.startToStart = 0
        ivCenterLp.endToEnd = 0
        ivCenterLp.topToTop = 0
        ivCenterLp.bottomToBottom = 0
        ivCenter.setOval(true)
        addView(ivCenter, ivCenterLp)
        ivCenterAnimator.repeatMode = ObjectAnimator.RESTART
        ivCenterAnimator.repeatCount = ObjectAnimator.INFINITE
        ivCenterAnimator.duration = IV_ROTATE_DURATION
        ivCenterAnimator.interpolator = LinearInterpolator()
        // Rotation starts only when the scene already has elements and is not paused; with nothing
        // playing, the center image stays still.
        if (PlayingScene.hasElement() && !PlayingScene.isPausing()) {
            ivCenterAnimator.start()
        }
        ivPlay.load(context, null, R.mipmap.audio_scene_ic_play)
        val ivPlayLp = LayoutParams(dp2px(context, 38f).toInt(), dp2px(context, 38f).toInt())
        ivPlayLp.startToStart = 0
        ivPlayLp.endToEnd = 0
        ivPlayLp.topToTop = 0
        ivPlayLp.bottomToBottom = 0
        // The play icon is visible exactly while paused, matching what pauseObserver later
        // toggles.
        ivPlay.setVisible(PlayingScene.isPausing())
        addView(ivPlay, ivPlayLp)
        // Tapping the play icon resumes and tapping the center image pauses; each writes
        // config.isPausing only when that changes its value.
        ivPlay.setOnClickListener {
            if (config.isPausing) {
                config.isPausing = false
            }
        }

        ivCenter.setOnClickListener {
            if (!config.isPausing) {
                config.isPausing = true
            }
        }

        // 允许在onDraw中绘制音场范围
        setWillNotDraw(false)
    }

    private val playingElementObserver = Observer<Any?> {
        onPlayingElementsChanged()
    }

    /**
     * 监听到播放列表发生变化
     */
    private fun onPlayingElementsChanged() {
        // Diffs the AudioInfo keys already shown against the audioData of every PlayingElement.
        // The first callback adds views for the entries it is handed, and the second removes them.
        val allSoundElements = PlayingScene.elementList
        LogUtil.w(TAG, "监听到播放元素列表发生变化， size：${allSoundElements.size}")
        val currentSoundElementIvs =
            allElementMap["ELEMENT_LIST_KEY_STR"]!!
        AudioSceneUtil.compareAudioList(currentSoundElementIvs.keys.toList(),
            allSoundElements.map { it.audioData },
            {
                it.forEach { element ->
                    val matchApplication =
                        allSoundElements.firstOrNull { soundElement -> soundElement.audioData == element }
                    // Matching is by AudioInfo equality; an entry with no matching PlayingElement
                    // is skipped.
                    if (matchApplication != null) {
                        val downloadingElements =
                            allElementMap["DOWNLOADING_ELEMENT_KEY_STR"]!!
                        // 判断下载列表中包含该元素，应该从下载列表中转移到播放列表
                        if (downloadingElements.containsKey(element)) {
                            // The downloading view is reused rather than recreated, keeping its
                            // position. It is unmasked, bound to the playing element and moved
                            // from the downloading map to the playing map.
                            val soundElementIv = downloadingElements[element]!!
                            soundElementIv.isMask = false
                            soundElementIv.setPlayingElement(matchApplication)
                            currentSoundElementIvs[element] = soundElementIv
                            downloadingElements.remove(element)
                        } else {
                            // A fresh entry is restored from its PlayingElement, so it is placed
                            // at that element's saved position and starts playing unless paused.
                            addElement(element, matchApplication, currentSoundElementIvs)
                        }
                    }
                }
            },
            {
                it.forEach { element ->
                    removeElement(element, currentSoundElementIvs)
                }
            })
    }

    private val downloadingElementObserver = Observer<Any?> {
        onDownloadElementsChanged()
    }

    /**
     * 监听到下载列表发生变化
     */
    private fun onDownloadElementsChanged() {
        // 对比元素图，然后拿出差异部分变更添加
        val downloadingElements = PlayingScene.downloadingElementList
        LogUtil.w(TAG, "监听到下载元素列表发生变化， size：${downloadingElements.size}")
        val currentDownloadingElementIvs =
            allElementMap["DOWNLOADING_ELEMENT_KEY_STR"]!!
        AudioSceneUtil.compareAudioList(
            currentDownloadingElementIvs.keys.toList(),
            downloadingElements,
            {
                it.forEach { element ->
                    // 只增加普通音频
                    if (element.channel ?: 1 == 1) {
                        // Downloading entries get no PlayingElement, so they sit masked at their
                        // preset location and are not played.
                        addElement(element, null, currentDownloadingElementIvs)
                    }
                }
            },
            {
                it.forEach { element ->
                    removeElement(element, currentDownloadingElementIvs)
                }
            }
        )
    }

    private val stereoObserver = Observer<Any?> {
        LogUtil.w(TAG, "监听到立体声元素列表发生变化，更换中心图")
        loadCenterStereoIv()
    }


    /**
     * Forever-observers are not tied to a lifecycle; onDetachedFromWindow is the only place they
     * are removed.
     */
    private fun observeAllElement() {
        LiveEventBus.get<Any?>(PlayingScene.elementList.notifyKey).observeForever(
            playingElementObserver
        )
        LiveEventBus.get<Any?>(PlayingScene.downloadingElementList.notifyKey)
            .observeForever(downloadingElementObserver)
        LiveEventBus.get<Any?>(StereoPlayerService.stereoMap.notifyKey).observeForever(stereoObserver)
    }


    /**
     * Parent specs are ignored and an exact 320dp square is forced, since the width spec is passed
     * for the height as well.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = dp2px(context, 320f).toInt()
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, widthSpec)
    }

    /**
     * 预览的宽高在onSizeChanged中才能完整的使用
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = this.width / 2f
        centerY = this.height / 2f
        // The listener position must be set before the syncs below, because addElement converts
        // each preset location relative to it.
        config.listenerPosition = PointF(centerX, centerY)
        // Playing elements are synced before downloading ones, so a source present in both lists
        // is created as a playing view.
        observeAllElement()
        onPlayingElementsChanged()
        onDownloadElementsChanged()
        loadCenterStereoIv()
    }

    /**
     * Fills the whole field with radius maxCircleRadius (148dp), then strokes one ring per playing
     * element.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 画圆
        mPaint.style = Paint.Style.FILL
        mPaint.color = circleBg
        canvas?.drawCircle(centerX, centerY, maxCircleRadius, mPaint)
        mPaint.color = circleStrokeBg
        mPaint.style = Paint.Style.STROKE
        // Each ring's radius is that element's distanceToListener; the rings are redrawn when a
        // SoundElementIv's callback invalidates this layout.
        PlayingScene.elementList.forEach {
            canvas?.drawCircle(centerX, centerY, it.distanceToListener, mPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveEventBus.get<Any?>("EVENT_SELECT_AUDIO_SCENE_BG").observeForever(selectedBgObserver)
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_IS_PAUSING").observeForever(pauseObserver)
        // onSizeChanged registers the element observers only on a size change, so a reattach does it here.
        if (width > 0) observeAllElement()
        // onDetachedFromWindow cancels the rotation, so it starts again here as in init.
        if (!ivCenterAnimator.isStarted && PlayingScene.hasElement() && !PlayingScene.isPausing()) {
            ivCenterAnimator.start()
        }
    }

    /**
     * Removes all five observers registered in observeAllElement and onAttachedToWindow, and stops
     * the rotation; onAttachedToWindow starts it again when needed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.get<Any?>(PlayingScene.elementList.notifyKey)
            .removeObserver(playingElementObserver)
        LiveEventBus.get<Any?>(PlayingScene.downloadingElementList.notifyKey)
            .removeObserver(downloadingElementObserver)
        LiveEventBus.get<Any?>(StereoPlayerService.stereoMap.notifyKey)
            .removeObserver(stereoObserver)
        LiveEventBus.get<Any?>("EVENT_SELECT_AUDIO_SCENE_BG").removeObserver(selectedBgObserver)
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_IS_PAUSING").removeObserver(pauseObserver)
        ivCenterAnimator.cancel()
    }

    /**
     * 通过当前需要监听位置，添加声音源view
     */
    private fun addElement(
        audioData: AudioInfo,
        restoreElement: PlayingElement?,
        soundIvMap: MutableMap<AudioInfo, SoundElementIv>
    ) {
        LogUtil.w(TAG, "addElement: $audioData")
        // Precondition: soundEnv has to be assigned before any source is added, otherwise this
        // throws.
        if (soundEnv == null) {
            throw IllegalArgumentException("增加Source前，请先传入SoundEnv对象")
        }

        // 已经添加过不再添加
        if (soundIvMap.containsKey(audioData)) {
            return
        }

        // Built with the shared sceneConfig, half the view width and a 30dp value. The lambda
        // invalidates this layout so that onDraw redraws the distance rings.
        val soundElementIv = SoundElementIv(
            context,
            audioData,
            PlayingScene.sceneConfig,
            this.width.toFloat() / 2,
            dp2px(context, 30f),
            {
                this.invalidate()
            },
            restoreElement

        )
        // A generated id gives each source view its own view id.
        soundElementIv.id = createViewId()
        soundElementIv.setClickListener {
            soundSourceClickListener?.invoke(it)
        }
        soundElementIv.loadCircleImage(
            context,
            audioData.imageUrl,
            errorId = R.mipmap.common_error_icon_circle
        )
        // Each source is a 24dp square pinned to the parent's top-left corner, with margins moving
        // it to its point.
        val width = dp2px(context, ELEMENT_WIDTH).toInt()
        val height = dp2px(context, ELEMENT_WIDTH).toInt()
        val lp = LayoutParams(width, height)
        lp.startToStart = 0
        lp.topToTop = 0
        var point: PointF

        if (restoreElement == null) {
            // Without a restore element, the preset location from the audio's extra data, or
            // SceneInfo.DEFAULT_LOCATION when it is absent, is converted to layout coordinates
            // around listenerPosition.
            val postRelativeToCenter = audioData.extra?.location ?: SceneInfo.DEFAULT_LOCATION
            point = AudioSceneUtil.locationToPosition(
                PointF(postRelativeToCenter.x, postRelativeToCenter.y),
                PlayingScene.sceneConfig.listenerPosition
            )
        } else {
            point = restoreElement.position
        }

        // A view is masked exactly when it is not restored, which is the downloading case.
        soundElementIv.isMask = restoreElement == null

        // Margins centre the view on the point. For example, with a 72px element and the point
        // (480, 300), the margins are 444 and 264; width / 2 uses integer division.
        lp.leftMargin = (point.x - (width / 2)).toInt()
        lp.topMargin = (point.y - (height / 2)).toInt()
        addView(soundElementIv, lp)
        soundIvMap[audioData] = soundElementIv

        // 恢复的元素在非暂停状态下直接播放
        if (!config.isPausing && restoreElement != null) {
            soundElementIv.play()
        }
    }

    /**
     * 清理所有元素
     */
    fun clear() {
        // Views and map entries are removed through the iterator so each map can be emptied while
        // it is walked. soundEnv, the animator and the observers are left untouched.
        LogUtil.w(TAG, "clear")
        allElementMap.entries.forEach {
            val iterator = it.value.iterator()
            while (iterator.hasNext()) {
                this.removeView(iterator.next().value)
                iterator.remove()
            }
        }
    }

    /**
     * Hands the scene to PlayingScene first, then refreshes the center image from the stereo map
     * or the background.
     */
    fun loadConfig(sceneInfo: SceneInfo) {
        PlayingScene.loadConfig(sceneInfo)
        loadCenterStereoIv()
    }

    internal fun loadCenterStereoIv() {
        // 有立体声时显示其封面，否则显示场景背景缩略图
        if (StereoPlayerService.stereoMap.isNotEmpty()) {
            // Only the imageUrl of the first key in the stereo map's iteration order is shown;
            // further entries have no effect on the image.
            val thumb = StereoPlayerService.stereoMap.entries.iterator().next().key.imageUrl
            ivCenter.loadCircleImage(
                context,
                thumb ?: "",
                errorId = R.mipmap.audio_scene_default_bg_thumb
            )
        } else {
            ivCenter.loadCircleImage(
                context,
                config.getImageBg()?.thumbnail ?: "",
                errorId = R.mipmap.audio_scene_default_bg_thumb
            )
        }
    }

    private fun removeElement(
        audioData: AudioInfo,
        soundIvMap: MutableMap<AudioInfo, SoundElementIv>
    ) {
        // Absent keys are ignored, so removing the same AudioInfo twice does nothing the second
        // time.
        if (soundIvMap.containsKey(audioData)) {
            this.removeView(soundIvMap[audioData])
            soundIvMap.remove(audioData)
        }
    }
}
