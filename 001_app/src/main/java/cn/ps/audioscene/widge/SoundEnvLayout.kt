/*
 * Draws a fixed-size circular sound stage and keeps its child icons in step with the playing scene
 * from SceneManagerHolder. Once the view has a size, onSizeChanged stores the center as the
 * scene's listener position and then calls addElements. addElements fills the central StereoLayout
 * with stereo audios and places a MonoElementIv for each mono audio at its sound-field location.
 * LiveEventBus observers, registered while attached, react to pause, image, replace, editing and
 * audio-list events by updating the center image, rebuilding icons or redrawing. onDraw paints a
 * background disc plus a ring for each audio that has a distance to the listener.
 */
package cn.ps.audioscene.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import androidx.appcompat.app.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import cn.ps.asmr.R
import cn.ps.common.bean.AudioInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.AudioListChangeEvent
import app.common.LogUtil
import common.dpToPx
import common.runWhenMeasured
import element.ElementPosition
import app.scene.SceneController
import app.scene.SceneManagerHolder
import util.fromSoundPosition

/*
 声音场景环境
  */
class SoundEnvLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    private val stereoLayoutLazy = lazy {
        StereoLayout(context)
    }

    private val stereoLayout: StereoLayout by stereoLayoutLazy

    /**
     * The setter forwards the same listener to stereoLayout. Mono icons read this field only when
     * clicked, so icons created before the listener is assigned still reach the current one.
     */
    var elementClickListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            stereoLayout.setStereoClickListener(value)
        }

    private val playingSceneLazy = lazy { SceneManagerHolder.sceneManager }
    val playingScene: SceneController by playingSceneLazy

    /**
     * These are set in onSizeChanged and stay 0 until the first size change, so any earlier onDraw
     * draws a zero-radius disc.
     */
    var centerX = 0f
    var centerY = 0f
    var radius = 0f
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = dpToPx(context, 1f)
    private val circleBgColor = ContextCompat.getColor(context, R.color.audio_scene_sound_scene_env_layout_circle_bg)
    private val circleStrokeColor = ContextCompat.getColor(context, R.color.audio_scene_sound_scene_env_layout_circle_stroke)

    private val selectedStrokeColor = ContextCompat.getColor(context, R.color.audio_scene_sound_scene_env_layout_circle_stroke_selected)

    /**
     * Observers are kept as fields so onDetachedFromWindow can remove the same instances it
     * registered.
     */
    private val pauseChangedObserver = Observer<String> { onScenePauseChanged(it) }
    private val imageChangedObserver = Observer<String> { updateStereoStatus() }

    private val sceneReplaceObserver = Observer<String> { resetElements() }

    private val editingChangedObserver = Observer<String> { invalidate() }

    private val sceneEventObserver = Observer<AudioListChangeEvent> { onSceneEvent(it) }

    init {
        // Child icons may draw outside their own bounds.
        clipChildren = false
        strokePaint.strokeWidth = stroke;

        // The stereo cluster is 84dp square and stays centered because all four of its sides are
        // constrained to the parent.
        addView(
            stereoLayout,
            LayoutParams(
                dpToPx(context, 84f).toInt(),
                dpToPx(context, 84f).toInt()
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        )

        // ViewGroups skip onDraw by default, so without this call the disc and rings would not
        // appear.
        setWillNotDraw(false)
    }

    fun addMonoElement(monoAudio: AudioInfo) {
        // Non-mono audios are ignored, so callers may pass any AudioInfo.
        if (!monoAudio.isMono) {
            return
        }
        // The last argument lets the icon call invalidate() on this layout.
        val enIv = MonoElementIv(
            context,
            monoAudio.refid,
            width / 2f - dpToPx(context, 6f),
            dpToPx(context, 30f),
            { invalidate() }
        ).apply {
            // The generated id gives the icon a unique id among this ConstraintLayout's children.
            id = generateViewId();
            setClickListener { audioRefId ->
                elementClickListener?.invoke(audioRefId)
            }

            a_2.y(
                this,
                context,
                monoAudio.imageUrl,
                R.drawable.placeholder_en_icon
            )
        }

        val elSize = dpToPx(context, 24f).toInt();

        // The icon is anchored to the parent's top-left corner, so the margins below act as
        // absolute x/y offsets.
        val lp = LayoutParams(elSize, elSize).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        }

        // 声场坐标转换为视图坐标, 以图标中心对齐
        val position = (monoAudio.extra?.location ?: AudioInfo.DEFAULT_OPEN_AL_LOCATION).run {
            PointF(x, y)
        }.fromSoundPosition(SceneManagerHolder.sceneManager.listenerPosition!!)
        // Subtracting half the size centers the icon on the point. For example, a point at (148,
        // 60) with a 24px icon gives margins of 136 and 48.
        lp.leftMargin = (position.x - elSize / 2).toInt()
        lp.topMargin = (position.y - elSize / 2).toInt()


        addView(enIv, lp)

    }


    /**
     * Adds icons for the current scene without removing existing ones; resetElements clears the
     * icons first when a rebuild is needed.
     */
    fun addElements() {
        LogUtil.logDebug(TAG, "addElements")

        //添加立体音频图标
        playingScene.stereoAudioList?.let { stereos ->
            stereos.forEach {
                stereoLayout.addElement(it)
            }
        }
        // Runs after the stereo icons are added, so the center image reflects whether any stereo
        // audio exists.
        updateStereoStatus()

        playingScene.scene.audio?.let { audios ->
            audios.forEach {
                if (it.isMono) {
                    addMonoElement(it)
                }
            }
        }

    }


    /**
     * When any stereo audio exists, the center image is hidden. Otherwise it shows the first
     * image's thumbnail, or an empty URL if there is none, and rotates only while the scene has
     * audio, is not released and is not paused.
     */
    fun updateStereoStatus() {
        val stereos = playingScene.stereoAudioList
        LogUtil.logDebug(TAG, "updateStereoImgStatus, stereos isNullOrEmpty:" + stereos.isNullOrEmpty())

        if (!stereos.isNullOrEmpty()) {
            stereoLayout.setIvCenterGone(true)
            return
        }

        val imgUrl = playingScene.firstImage?.getThumbnail() ?: ""
        stereoLayout.switchTo(imgUrl)
        stereoLayout.setIvCenterGone(false)
        if (playingScene.hasAudio() && !playingScene.scene.local.isReleased && !playingScene.isPausing2()) {
            stereoLayout.setRotating(true)
        } else {
            stereoLayout.setRotating(false)
        }
    }

    /**
     * Same rotation logic as updateStereoStatus, but without switching the image, and applied only
     * when the event's refId matches the current scene.
     */
    private fun onScenePauseChanged(refId: String) {
        if (refId == SceneManagerHolder.sceneManager.scene.refid) {
            val stereos = playingScene.stereoAudioList
            LogUtil.logDebug(TAG, "updateStereoImgStatus, stereos isNullOrEmpty:" + stereos.isNullOrEmpty())

            if (!stereos.isNullOrEmpty()) {
                stereoLayout.setIvCenterGone(true)
                return
            }

            stereoLayout.setIvCenterGone(false)
            if (playingScene.hasAudio() && !playingScene.scene.local.isReleased && !playingScene.isPausing2()) {
                stereoLayout.setRotating(true)
            } else {
                stereoLayout.setRotating(false)
            }
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so every observer added here is removed in
     * onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
            .observeForever(pauseChangedObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String::class.java)
            .observeForever(imageChangedObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
            .observeForever(sceneReplaceObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .observeForever(editingChangedObserver)
        // On the first attach the width is still 0 and onSizeChanged registers this observer. A
        // view that is re-attached after sizing registers it here instead.
        if (width > 0) {
            LiveEventBus.get(AudioListChangeEvent::class.java).observeForever(sceneEventObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
            .removeObserver(pauseChangedObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String::class.java)
            .removeObserver(imageChangedObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
            .removeObserver(sceneReplaceObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .removeObserver(editingChangedObserver)
        LiveEventBus.get(AudioListChangeEvent::class.java).removeObserver(sceneEventObserver)
    }

    /**
     * strokePaint is reused for both fill and stroke, so its style and color are reset before each
     * draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            val paint: Paint = strokePaint;

            paint.style = Paint.Style.FILL
            paint.color = circleBgColor
            drawCircle(centerX, centerY, radius, paint)

            paint.style = Paint.Style.STROKE

            // distanceToListener is used directly as a ring radius in pixels. Rings of audios
            // being edited use the selected color, and audios with no distance get no ring.
            playingScene.scene.audio?.forEach {
                it.local.distanceToListener?.run {
                    val radius = this

                    if (it.local.isEditing) {
                        paint.color = selectedStrokeColor

                    } else {
                        paint.color = circleStrokeColor
                    }

                    drawCircle(centerX, centerY, radius, paint)
                }

            }
        }
    }

    /**
     * The parent's constraints are ignored: this view and the specs passed to its children are
     * always exactly 296dp square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.makeMeasureSpec(dpToPx(context, 296f).toInt(), MeasureSpec.EXACTLY)

        super.onMeasure(size, size)
        setMeasuredDimension(size, size);
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // At density 3, 296dp is 888px, which gives a center of (444, 444) and a radius of 444.
        centerX = width / 2.toFloat();
        centerY = height / 2.toFloat();
        radius = width / 2.toFloat();
        // The listener position must be set before addElements, because addMonoElement converts
        // each sound location relative to it.
        playingScene.listenerPosition = PointF(centerX, centerY)

        LogUtil.logDebug(
            "listenerPosition",
            "x:" + playingScene.listenerPosition?.x + ",y:" + playingScene.listenerPosition?.y
        );

        // Removed in onDetachedFromWindow together with the observers registered in onAttachedToWindow.
        LiveEventBus.get(AudioListChangeEvent::class.java).observeForever(sceneEventObserver)

        addElements()
    }


    /**
     * Copying the children to a list before removing them avoids changing the child collection
     * while it is being iterated.
     */
    private fun resetElements() {
        //恢复旧位置
        stereoLayout.removeAllElements()
        children.filter { it is MonoElementIv }
            .toList().forEach {
                removeView(it)
            }
        addElements()
    }

    /**
     * Every branch ends by refreshing the center image and redrawing the rings.
     */
    private fun onSceneEvent(event: AudioListChangeEvent) {
        if (event.isAdd) {
            val audioInner = playingScene.findAudio(event.audioRefId)
            // An unknown refId defaults to channel 1, but audioMono is then null, so nothing is
            // added.
            when (audioInner?.channel ?: 1) {
                1 -> {
                    val audioMono = audioInner
                    if (audioMono != null && audioMono.isMono) {
                        // A mono icon is added only if no existing icon already has this refId, so
                        // a repeated add event does not create a duplicate.
                        val iv =
                            children.filter { it is MonoElementIv }
                                .map { it as MonoElementIv }
                                .toList()
                                .find { it.audioRefId == event.audioRefId }
                        if (iv == null) {
                            addMonoElement(audioMono)
                        }

                    }

                }

                else -> {
                    // Any channel count other than 1 is treated as stereo.
                    audioInner?.let {
                        stereoLayout.addElement(audioInner)
                    }

                }
            }

        } else if (event.isRemove) {
            // The removed refId is searched among both the stereo icons and the mono icons, and
            // any match is removed.
            val stereoRefId = event.audioRefId

            stereoLayout.run {
                children.find { it is StereoElementIv && it.stereoRefId == stereoRefId }
                    ?.let {
                        removeView(it)
                        // After a stereo icon is removed, the remaining icons are repositioned. A
                        // single survivor slides to POSITION_ONE_OF_ONE, and two survivors rotate
                        // to the two slots. Three or more are left where they are.
                        children
                            .filter { it is StereoElementIv }
                            .toList()
                            .map { it as StereoElementIv }
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                when (it.size) {
                                    1 -> {
                                        val selectStereo = it[0]
                                        runWhenMeasured(selectStereo) {
                                            // with(StereoElementIv) brings the companion's
                                            // extension functions into scope.
                                            with(StereoElementIv) {
                                                selectStereo.animateToPosition(ElementPosition.POSITION_ONE_OF_ONE)
                                            }
                                        }
                                    }
                                    2 -> {

                                        val selectStereo = it[0]
                                        runWhenMeasured(selectStereo) {
                                            with(StereoElementIv) {
                                                selectStereo.scrollToPosition(ElementPosition.POSITION_ONE_OF_TWO)
                                            }
                                        }

                                        val selectStereo1 = it[1]
                                        runWhenMeasured(selectStereo1) {
                                            with(StereoElementIv) {
                                                selectStereo1.scrollToPosition(ElementPosition.POSITION_TWO_OF_TWO)
                                            }
                                        }

                                    }
                                }
                            }


                    }
            }

            children.filter { it is MonoElementIv }
                .toList()
                .find { (it as MonoElementIv).audioRefId == stereoRefId }.apply {
                    if (this != null) {
                        removeView(this)
                    }
                }

        } else if (event.isClear) {


            // Clearing removes every mono and stereo icon but does not touch the listener position
            // or the background disc.
            children.filter { it is MonoElementIv }
                .toList().forEach {
                    removeView(it)
                }

            stereoLayout.removeAllElements()

        }


        updateStereoStatus()
        invalidate()

    }

    companion object {
        const val DEFAULT_VALUE = 0;
        private const val TAG = "SoundEnvLayout"
    }
}
