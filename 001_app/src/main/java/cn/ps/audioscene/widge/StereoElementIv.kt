/*
 * An image view for one stereo audio that places itself by calling layout() directly around a
 * center point. It moves between ElementPosition slots in one of two ways. scrollToPosition
 * animates degree, whose setter turns the angle into a point on a circle of radiusInPx around
 * centerPoint. animateToPosition animates a 0 to 1 fraction along a straight line from
 * startPosition to targetPosition. positionState records the slot reached when an animation ends,
 * and a white ring marks the audio while it is being edited.
 */
package cn.ps.audioscene.widge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.LogUtil
import common.dpToPx
import element.ElementPosition
import app.scene.SceneManagerHolder
import kotlin.math.cos
import kotlin.math.sin

//stereo 音频图标
 @SuppressLint("ViewConstructor")
 class StereoElementIv(
    context: Context,
    val stereoRefId:String,
    var centerPoint:PointF,
    var radiusInPx:Float
) : AppCompatImageView(context) {


    var positionState = ElementPosition.POSITION_ONE_OF_ONE

    /**
     * The audio is looked up once, at construction. If the refId is not in the scene, this is null
     * and no editing ring is ever drawn.
     */
    private val audioInfo = SceneManagerHolder.sceneManager.findAudio(stereoRefId)


    var targetPosition:PointF? = null

    private var startPosition:PointF? = null

    var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private val animatorSet = AnimatorSet()

    private var attached = false


    var animator: ValueAnimator? = null

    /**
     * 0° is straight up and angles grow clockwise. With a center of (42, 42) and a radius of 30,
     * 90° gives (72, 42) and 0° gives (42, 12). Assigning null only stores null and does not move
     * the view.
     */
    private var degree:Int? = null
        set(value) {
            field = value
            value?:return
            if(attached){
                position = PointF(centerPoint.x + radiusInPx*sin(Math.toRadians(value.toDouble())).toFloat(),
                    centerPoint.y - radiusInPx*cos(Math.toRadians(value.toDouble())).toFloat())

            }
        }

    /**
     * The view is centered on the point using its measured size. For a 24px view, the point (72,
     * 42) lays it out from (60, 30) to (84, 54). Before the first assignment this is the
     * centerPoint object itself.
     */
    var position = centerPoint
        set(value) {
            field = value

            if(attached){
                LogUtil.logDebug(TAG,"${stereoRefId}, position:${position}")
                layout(
                    (value.x - measuredWidth/2).toInt(),
                    (value.y - measuredHeight/2).toInt(),
                    (value.x + measuredWidth/2).toInt(),
                    (value.y + measuredHeight/2).toInt()
                )
            }
        }


    /**
     * Created lazily, once, and reused by every degree animator.
     */
    private val degreeListener by lazy {
        ValueAnimator.AnimatorUpdateListener { onDegreeUpdate(it) }
    }

    // 按动画进度在起点和目标点之间移动
    private val positionListener by lazy {
        ValueAnimator.AnimatorUpdateListener { value ->
            val fraction = value.animatedValue as Float
            // If either endpoint is missing, the frame is skipped.
            val start = startPosition ?: return@AnimatorUpdateListener
            val end = targetPosition ?: return@AnimatorUpdateListener
            position = PointF(
                start.x + (end.x - start.x) * fraction,
                start.y + (end.y - start.y) * fraction
            )
        }
    }

    private val editingChangedObserver = Observer<String> { invalidate() }

    init {
        mPaint.strokeWidth = dpToPx(context, 2f)
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // While the view is detached, the degree and position setters store values but skip
        // layout.
        attached = true
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .observeForever(editingChangedObserver)

    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .removeObserver(editingChangedObserver)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (audioInfo?.local?.run {
                isEditing
            } == true) {

            mPaint.style = Paint.Style.STROKE
            mPaint.color = Color.WHITE

            canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f,
                measuredWidth / 2f - dpToPx(context, 1f), mPaint
            )
        }


    }

    companion object{
        const val DEFAULT_INDEX = 0

        private const val TAG = "StereoElementIv"


        /**
         * Declared in the companion so it can set the private degree field.
         */
        private fun StereoElementIv.onDegreeUpdate(animation: ValueAnimator) {
            degree = animation.animatedValue as Int;

        }
        /**
         * Any running animator is cancelled first. On Android, cancelling a ValueAnimator also
         * calls onAnimationEnd, so the interrupted move still records its own target in
         * positionState.
         */
        fun StereoElementIv.scrollToPosition(elementPosition: ElementPosition) {
            val targetDeg = elementPosition.degree;

            if (animator?.isRunning == true) {
                animator?.cancel()
            }

            // The move starts from the live degree, or from the stored slot's degree after
            // animateToPosition has cleared it. The !! throws if that slot has no degree.
            val sourceDeg = degree ?: positionState.degree!!
            animator = ValueAnimator.ofInt(sourceDeg, targetDeg!!);
            animator?.apply {
                duration = 300;
                addUpdateListener(degreeListener);
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        positionState = elementPosition
                    }
                });
                start();
            }
        }

        /**
         * Clearing degree makes the next scrollToPosition start from positionState's angle.
         * POSITION_ONE_OF_ONE targets the center itself, while other slots target a point on the
         * circle at the slot's degree.
         */
        fun StereoElementIv.animateToPosition(elementPosition: ElementPosition) {
            //取消目前的动画
            val wasRunning = animator?.isRunning == true
            if (wasRunning) {
                animator?.cancel()
            }
            degree = null

            //从position 来
            val targetPosition: PointF = if (elementPosition == ElementPosition.POSITION_ONE_OF_ONE) {
                centerPoint;
            } else {
                centerPoint.run {
                    val circleCenterPoint = this
                    val targetDeg = elementPosition.degree!!
                    val radius = radiusInPx

                    PointF(
                        circleCenterPoint.x + radius*sin(Math.toRadians(targetDeg.toDouble())).toFloat(),
                        circleCenterPoint.y - radius*cos(Math.toRadians(targetDeg.toDouble())).toFloat(),
                    )
                }
            }
            this.targetPosition = targetPosition

            // If the element is already in the requested position and nothing was moving, only
            // targetPosition is updated and nothing animates. Any running animation has already been cancelled above.
            if(wasRunning || elementPosition != positionState){
                // The move starts from wherever the view currently is, which may be partway
                // through a cancelled move.
                startPosition = position;
                animator = ValueAnimator.ofFloat(0f, 1f)
                animator?.apply {
                    duration = 300

                    addUpdateListener(positionListener)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            positionState = elementPosition
                        }
                    })
                    start()
                }

            }
        }

    }
}
