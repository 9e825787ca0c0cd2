/*
 * Draws a 36dp round indicator: a cover image spinning under a play icon, with an arc that shrinks
 * as playback progress rises. The cover and spin follow the course when CourseService has one, and
 * the scene manager otherwise. courseIsPlaying records which source was used last, so a pause
 * event is acted on only when it matches that source. LiveEventBus observers have no lifecycle of
 * their own, so they are added in init, removed on detach and added again on a later attach. Each
 * scene or pause event leads back to updatePlayState, and each progress event to a redraw.
 */
package cn.ps.audioscene.widge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.a_2
import androidx.lifecycle.Observer
import app.color.ColorResolver
import app.common.dpToPx
import app.scene.SceneManagerHolder
import cn.ps.asmr.R
import cn.ps.audioscene.service.CourseService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView

class TitlePlayingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun updatePlayState() {
        val scene  = CourseService.currentCourse

        // Despite its name, this value is true when playback is stopped: it is the negation of
        // CourseService.isPlaying for a course, or the scene manager's paused flag otherwise.
        val isPlaying = if( scene != null ) {
            courseIsPlaying = true
            setCenterIv(scene.imageUrl)
            !CourseService.isPlaying
        } else {
            courseIsPlaying = false
            val sceneManager = SceneManagerHolder.getSceneManager()
            val first = sceneManager.getFirstImage()
            setCenterIv(first?.url)
            sceneManager.isPaused()
        }

        // Stopped pauses a running spin. Playing starts the spin from angle 0 if it has never run,
        // or resumes it where it was paused.
        if(isPlaying) {
            if( rotateAnimator.isStarted) {
                rotateAnimator.pause()
            }
        }
        else {
            if( !rotateAnimator.isStarted) {
                rotateAnimator.currentPlayTime = 0
                rotateAnimator.start()
            } else if (rotateAnimator.isPaused) {
                rotateAnimator.resume()
            }
        }
    }

    /**
     * Stays false until the first detach, so the first attach after init does not register the
     * observers a second time.
     */
    private var observersRemoved = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observersRemoved) {
            observersRemoved = false
            listOf("EVENT_NOTIFY_SCENE_REPLACE", "EVENT_NOTIFY_COURSE_PLAY_CHAPTER")
                .forEach { s ->  LiveEventBus.get(s,String::class.java).observeForever(sceneObserver) }
            LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java).observeForever(scenePauseObserver)
            LiveEventBus.get("EVENT_NOTIFY_COURSE_PAUSE_CHANGED", String::class.java).observeForever(coursePauseObserver)
            // Sticky, so the last posted progress is delivered at once and the arc is correct
            // right after reattaching.
            LiveEventBus.get("EVENT_PLAYING_PROGRESS", Float::class.java).observeStickyForever(progressObserver)
            updatePlayState()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observersRemoved = true
        // Every observer was registered with observeForever in init, or again on reattach, which
        // has no lifecycle binding, so each must be removed here. sceneObserver is listed under
        // both keys it was registered on.
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java).removeObserver(sceneObserver)
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PLAY_CHAPTER", String::class.java).removeObserver(sceneObserver)
        LiveEventBus.get("EVENT_PLAYING_PROGRESS", Float::class.java).removeObserver(progressObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java).removeObserver(scenePauseObserver)
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PAUSE_CHANGED", String::class.java).removeObserver(coursePauseObserver)
        // The rotation is paused too, and updatePlayState resumes it at attach.
        if (rotateAnimator.isStarted) rotateAnimator.pause()
    }

    var progress = 0f

    private val progressObserver by lazy {
        Observer<Float> { p ->
            progress = p
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val start = -90f
        // The arc runs from the progress point round to the top, so it shows what is left. At
        // progress 0.25, final is 0 and the sweep is 270 degrees, ending at -90 (12 o'clock); at 0
        // it is a full circle, and at 1 the sweep is 0.
        val final = start + (360f * progress)
        canvas.drawArc(arcBounds, final ,270f - final,false, arcPaint)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.makeMeasureSpec(dpToPx(context,36f).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(size, size)

        // The arc is inset 7dp, 2dp more than progressBounds. With its 4dp stroke, that puts the
        // stroke's outer edge 5dp in from the side of the 36dp square.
        val arcInset = dpToPx(context, 2f) + inset
        arcBounds.set(arcInset, arcInset, measuredWidth - arcInset, measuredHeight - arcInset)

        progressBounds.set(inset,inset, measuredWidth - inset, measuredHeight - inset)
    }

    private val arcBounds     = RectF()
    private val progressBounds = RectF()

    private var centerImageUrl : String? = null
    private var courseIsPlaying : Boolean? = null

    private fun setCenterIv(url : String?) {
        // The image is reset to the placeholder first only when the address changes or none was
        // set before. Calling again with the same address does not reset it.
        if(centerImageUrl.isNullOrEmpty() || centerImageUrl != url) {
            centerImage.setImageResource(R.drawable.shape_round_soild_ffffff)
        }
        centerImageUrl = url
        a_2.y(centerImage,context,url,R.drawable.shape_round_soild_ffffff)
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = dpToPx(context, 4f)
        style = Paint.Style.STROKE
        color = ColorResolver.resolveColor(context, R.color.title_playing_progress_color)
    }

    private val inset = dpToPx(context, 5f)

    private val centerImage : RoundedImageView
    private val rotateAnimator : ObjectAnimator
    private val sceneObserver       = Observer<String> { sceneChanged(it) }
    private val coursePauseObserver = Observer<String> { coursePaused(it) }
    private val scenePauseObserver  = Observer<String> { scenePaused(it) }

    private fun sceneChanged(source : String) {
        updatePlayState()
        invalidate()
    }

    private fun coursePaused(source : String) {
        // Acts only when the last update used the course; null counts as not.
        if( courseIsPlaying ?: false) {
            updatePlayState()
        }
    }

    private fun scenePaused(source : String) {
        // Acts only when the last update used the scene manager; here null is treated as the
        // course, so nothing is done.
        if(!(courseIsPlaying ?: true)) {
            updatePlayState()
        }
    }

    /**
     * Runs after every property declared above is initialized, which updatePlayState relies on for
     * centerImageUrl, courseIsPlaying and the observers. setWillNotDraw(false) lets this layout's
     * onDraw draw the arc.
     */
    init {
        setWillNotDraw(false)
        centerImage = RoundedImageView(context).apply {
            setOval(true)
            setImageResource(R.drawable.shape_round_soild_ffffff)
        }
        val centerSize = dpToPx(context,18f).toInt()
        addView(centerImage, RelativeLayout.LayoutParams(centerSize, centerSize).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        val iconSize = dpToPx(context,26f).toInt()
        addView(ImageView(context).apply {
            setImageResource(R.drawable.sb_icon_minibutton_play)
        }, RelativeLayout.LayoutParams(iconSize, iconSize).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        // One turn every 15 seconds at a constant rate, repeated without end; updatePlayState
        // decides when it starts.
        rotateAnimator = ObjectAnimator.ofFloat(centerImage, "rotation", 0f,360f).apply {
            this.duration = 15000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        updatePlayState()

        listOf("EVENT_NOTIFY_SCENE_REPLACE", "EVENT_NOTIFY_COURSE_PLAY_CHAPTER")
            .forEach { s ->  LiveEventBus.get(s,String::class.java).observeForever(sceneObserver) }
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java).observeForever(scenePauseObserver)
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PAUSE_CHANGED", String::class.java).observeForever(coursePauseObserver)
        LiveEventBus.get("EVENT_PLAYING_PROGRESS", Float::class.java).observeStickyForever(progressObserver)
    }
}
