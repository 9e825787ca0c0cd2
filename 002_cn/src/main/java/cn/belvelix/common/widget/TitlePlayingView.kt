/*
 * Draws a circular playback indicator: a fixed 36dp box with an 18dp round thumbnail beneath a
 * 26dp border image, plus a stroked arc for progress. Float values posted to the event bus set
 * progress and trigger a redraw. setCenterIv loads the thumbnail and starts an endless rotation,
 * which a Boolean pause event stops or restarts from a saved play time. Bus observers are added in
 * init, removed on detach, and added back on a later attach only if detach removed them.
 */
package cn.belvelix.common.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.belvelix.common.R
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.loadCircleImage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView

class TitlePlayingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "TitlePlayingView"
    }

    /**
     * Stroke paint set up in init; onDraw uses it only to draw the progress arc.
     */
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var centerIv: RoundedImageView
    private val arcRect = RectF()
    private val borderRect = RectF()
    /**
     * Base inset in pixels; onMeasure insets the arc a further 2dp from this.
     */
    private val mPadding = dp2px(context, 5F)
    /**
     * Fraction from 0 to 1 that onDraw maps to angles; assigning it directly does not redraw, only
     * the bus observer calls invalidate.
     */
    var progress = 0f
    /**
     * Play time saved by pauseObserver on pause and restored on resume.
     */
    private var currentPlayTime = 0L
    /**
     * Created first in setCenterIv; pauseObserver is only registered there, after creation, so it
     * may use this without an isInitialized check.
     */
    private lateinit var ivCenterAnimator: ObjectAnimator

    /**
     * Lazy so the same instance is both registered and removed; a new lambda could not be removed.
     */
    private val progressObserver: Observer<Any> by lazy {
        Observer {
            // Any non-Float value on the channel is ignored.
            if (it is Float) {
                progress = it
                invalidate()
            }
        }
    }

    private val playImgUrlObserver: Observer<Any> by lazy {
        Observer {
            if (it == null || it is String) {
                LogUtil.i(TAG, "正在播放缩略图变化：$it")
                setCenterIv(it as String?)
            }
        }
    }

    init {
        // ViewGroups skip onDraw by default; without this the arc is never drawn.
        setWillNotDraw(false)
        mPaint.strokeWidth = dp2px(context, 4F)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = ContextCompat.getColor(context, R.color.title_playing_progress_color)
        centerIv = RoundedImageView(context).apply {
            setOval(true)
            setImageResource(R.mipmap.common_error_icon_circle)
        }
        // Added before the border image, so the border is drawn over the thumbnail.
        addView(centerIv, RelativeLayout.LayoutParams(
            dp2px(context, 18F).toInt(),
            dp2px(context, 18F).toInt()
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        addView(
            ImageView(context).apply {
                setImageResource(R.mipmap.common_title_playing_border_iv)
            },
            RelativeLayout.LayoutParams(
                dp2px(context, 26F).toInt(),
                dp2px(context, 26F).toInt()
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        )
        LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").observeForever(progressObserver)
        LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").observeForever(playImgUrlObserver)
    }

    // The view always has a fixed size of 36dp, regardless of the parent's constraints
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(dp2px(context, 36F).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dp2px(context, 36F).toInt(), MeasureSpec.EXACTLY)
        )
        // In a 36dp view the arc rect spans 7dp to 29dp, so the 4dp stroke, centred on that edge,
        // covers 5dp to 31dp.
        val padding = mPadding + dp2px(context, 2F)
        arcRect.set(padding, padding, measuredWidth - padding, measuredHeight - padding)
        borderRect.set(mPadding, mPadding, measuredWidth - mPadding, measuredHeight - mPadding)
    }

    internal fun setCenterIv(url: String?) {
        centerIv.loadCircleImage(
            context,
            url,
            errorId = R.mipmap.common_error_icon_circle
        )
        // Cancels any earlier animator so only one rotation drives centerIv.
        if (::ivCenterAnimator.isInitialized) {
            ivCenterAnimator.cancel()
        }
        // One full turn every 15000ms, repeated forever and linear, which gives a steady 24
        // degrees per second.
        ivCenterAnimator = ObjectAnimator.ofFloat(
            centerIv,
            "rotation", 0f, 360f
        ).apply {
            duration = 15000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_IS_PAUSING").observeForever(pauseObserver)
    }

    // Pausing remembers the rotation position so resuming continues from there
    private val pauseObserver: Observer<Any> by lazy {
        Observer {
            if (it is Boolean) {
                if (it) {
                    // Read before cancel, while the animator still reports its position.
                    currentPlayTime = ivCenterAnimator.currentPlayTime
                    ivCenterAnimator.cancel()
                } else {
                    ivCenterAnimator.currentPlayTime = currentPlayTime
                    ivCenterAnimator.start()
                }
            }
        }
    }

    /**
     * Stays false until the first detach, so the first attach does not register again what init
     * already registered.
     */
    private var observersRemoved = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observersRemoved) {
            observersRemoved = false
            LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").observeForever(progressObserver)
            LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").observeForever(playImgUrlObserver)
            // The pause observer and the animator exist only after setCenterIv has run.
            if (::ivCenterAnimator.isInitialized) {
                LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_IS_PAUSING").observeForever(pauseObserver)
                // Pairs with the pause in onDetachedFromWindow.
                ivCenterAnimator.resume()
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay registered, and keep this
     * view referenced, until removed here. A running rotation is paused until the view is
     * attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observersRemoved = true
        if (::ivCenterAnimator.isInitialized) {
            ivCenterAnimator.pause()
        }
        LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_IS_PAUSING").removeObserver(pauseObserver)
        LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").removeObserver(progressObserver)
        LiveEventBus.get<Any>("EVENT_PLAYING_PROGRESS").removeObserver(playImgUrlObserver)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Angle 0 is three o'clock, so -90 is the top. At progress 0.5, start is 90 and sweep is
        // 180, ending at 270 (top again). At 0 the circle is full, and at 1 the sweep is 0.
        val start = progress * 360 - 90
        canvas?.drawArc(arcRect, start, 270 - start, false, mPaint)
    }
}
