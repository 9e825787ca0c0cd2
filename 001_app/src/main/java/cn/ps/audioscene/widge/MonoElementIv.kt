/*
 * Shows one audio source of a scene as a 24 dp marker whose centre follows its AudioInfo's local
 * position around the listener. On the first layout, the marker takes the bounds its parent gives
 * it and records their centre as the source's position and distance. Once needsPositionInit is
 * false, layout ignores the parent's bounds and centres the view on the stored position. Dragging
 * rewrites that position and keeps it within a ring between minDistance and maxDistance around the
 * listener. Three event-bus observers are added when the view is attached and removed when it is
 * detached.
 */
package cn.ps.audioscene.widge

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.audio.AudioPositionUtils
import app.color.ColorResolver
import app.common.DispatchClickListener
import app.common.LogUtil
import app.common.dpToPx
import app.scene.SceneController
import app.scene.callbacks.MonoElementObserver
import cn.ps.asmr.R
import cn.ps.common.bean.AudioInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs
import kotlin.math.sqrt

class MonoElementIv(
    context: Context,
    audioRefId: String,
    maxDis: Float, minDis: Float,
    val onDistanceChangedListener: () -> Unit
) : AppCompatImageView(context, null, DEFAULT_FLAG) {

    var audioRefId: String = audioRefId
    private val maxDistance = maxDis
    private val minDistance = minDis
    var tempPosition = PointF()
    var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var needsPositionInit = true

    /**
     * Looked up once at construction and must exist, or the !! throws. Assigning audioRefId later
     * does not change which AudioInfo this view uses.
     */
    private val audioInfo: AudioInfo =
        SceneController.instance.findAudio(audioRefId)!!

    private val animatorSet = AnimatorSet()
    private val scratchPoint = PointF()

    /**
     * The second argument differs for each observer, matching the event each one is attached to
     * below: 0 for position, 1 for status and 2 for editing.
     */
    private val positionObserver = MonoElementObserver(this, 0)
    private val statusObserver = MonoElementObserver(this, 1)
    private val editingObserver = MonoElementObserver(this, 2)

    init {
        LogUtil.d("MonoElementIv", "maxDis: $maxDis, minDis: $minDis")

        mPaint.strokeWidth = context.dpToPx(2f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not bound to a lifecycle, so the removeObserver calls in
        // onDetachedFromWindow are what end delivery to this view.
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_POSITION_CHANGED", String::class.java)
            .observeForever(positionObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java)
            .observeForever(statusObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .observeForever(editingObserver)
    }

    /**
     * @param l left position, relative to parent
     * @param t top position, relative to parent
     * @param r right position, relative to parent
     * @param b bottom position, relative to parent
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        // After the first layout, the parent's bounds are ignored. For example, a position of
        // (100, 200) with a 24 px measured size gives the bounds (88, 188, 112, 212).
        if (!needsPositionInit) {
            val audioInfo = audioInfo
            // A position of exactly (0, 0) counts as unset and is rebuilt from the extra location,
            // or the default location, relative to the listener. The listener position must not be
            // null here.
            if (audioInfo.local.position.x == 0f && audioInfo.local.position.y == 0f) {
                val location = audioInfo.extra?.location ?: AudioInfo.DEFAULT_OPEN_AL_LOCATION
                scratchPoint.set(location.x, location.y)
                audioInfo.local.position = AudioPositionUtils.fromSoundPosition(
                    scratchPoint,
                    SceneController.instance.listenerPosition!!
                )
            }

            super.layout(
                (audioInfo.local.position.x - (measuredWidth.div(2))).toInt(),
                (audioInfo.local.position.y - (measuredHeight.div(2))).toInt(),
                (audioInfo.local.position.x + (measuredWidth.div(2))).toInt(),
                (audioInfo.local.position.y + (measuredHeight.div(2))).toInt()
            )
            return
        }

        super.layout(l, t, r, b)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resetting to 0 makes onTouchEvent swallow touches without acting on them until onLayout
        // sets the status back to 1.
        audioInfo.local.viewStatus = 0
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_POSITION_CHANGED", String::class.java)
            .removeObserver(positionObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java)
            .removeObserver(statusObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java)
            .removeObserver(editingObserver)

        if (animatorSet.isRunning)
            animatorSet.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // mPaint is shared by both circles, so its style and colour are set again before each one
        // is drawn.
        if (audioInfo.isPreparingStatus) {
            mPaint.style = Paint.Style.FILL
            mPaint.color = ColorResolver.getColor(context, R.color.color_99000000)
            canvas.drawCircle(
                measuredWidth.div(2f), measuredHeight.div(2f), measuredWidth.div(2f), mPaint
            )
        }

        if (audioInfo.local.isEditing) {
            mPaint.style = Paint.Style.STROKE
            mPaint.color = Color.WHITE
            // The 2 dp stroke is centred on the radius, so an inset of 1 dp keeps its outer edge
            // on the view's edge.
            canvas.drawCircle(
                measuredWidth.div(2f),
                measuredHeight.div(2f),
                measuredWidth.div(2f) - context.dpToPx(1f),
                mPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on the first layout and again after any drag move sets needsPositionInit. Example:
        // bounds with left 100, right 124, top 190 and bottom 214 give the centre (112, 202); with
        // the listener at (112, 302), the distance is 100.
        if (needsPositionInit) {
            audioInfo.local.position.apply {
                x = (left + right).div(2f)
                y = (top + bottom).div(2f)
                val listenerPosition = SceneController.instance.listenerPosition!!
                val disX = abs(x - listenerPosition.x)
                val disY = abs(y - listenerPosition.y)
                audioInfo.distanceToListener =
                    sqrt(disY * disY + disX * disX)

                onDistanceChangedListener.invoke()
            }

            // Clearing the flag makes later layout calls place the view from
            // audioInfo.local.position instead of the parent's bounds.
            needsPositionInit = false
            audioInfo.updatePosition()
        }

        // Only a status of 0 is moved to 1; the value 2, set while a touch is in progress, is left
        // alone.
        if (audioInfo.local.viewStatus == 0)
            audioInfo.local.viewStatus = 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are ignored, so the marker is always 24 dp square.
        val size = context.dpToPx(24f).toInt()
        val realSize = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        setMeasuredDimension(realSize, realSize)
    }

    private var touchX = 0
    private var touchY = 0
    private var touchDownX = 0
    private var touchDownY = 0
    private var touchDownRawX = 0
    private var touchDownRawY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var savedViewStatus = 0

    private var isDragging = false

    /**
     * Returns true in every case so this view keeps receiving the whole gesture.
     * super.onTouchEvent still runs so the click listener can fire.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (audioInfo.local.viewStatus == 0)
            return true

        event?.let { motionEvent ->
            touchX = motionEvent.x.toInt()
            touchY = motionEvent.y.toInt()
            val sceneManager = SceneController.instance
            val listenerPosition = sceneManager.listenerPosition

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    savedViewStatus = audioInfo.local.viewStatus
                    // 2 marks a touch in progress. The previous status is restored on ACTION_UP or
                    // ACTION_CANCEL.
                    audioInfo.local.viewStatus = 2
                    // Stops the parent from intercepting the drag until ACTION_UP or ACTION_CANCEL
                    // releases it.
                    parent.requestDisallowInterceptTouchEvent(true)

                    isDragging = false
                    touchDownX = motionEvent.x.toInt()
                    touchDownY = motionEvent.y.toInt()
                    touchDownRawX = motionEvent.rawX.toInt()
                    touchDownRawY = motionEvent.rawY.toInt()
                    tempPosition.x = audioInfo.local.position.x
                    tempPosition.y = audioInfo.local.position.y
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    audioInfo.local.viewStatus = savedViewStatus
                    if (isDragging) {
                        // Only a move past the 5 dp threshold marks the scene as modified; a plain
                        // tap does not.
                        sceneManager.setModified2(true)
                    }
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    deltaX = touchX - touchDownX
                    deltaY = touchY - touchDownY
                    // The threshold uses raw screen coordinates and is crossed by more than 5 dp
                    // on either axis. It only decides isDragging, because the position below is
                    // updated on every move.
                    if (!isDragging) {
                        val deltaX = abs(motionEvent.rawX - touchDownRawX)
                        if (deltaX > context.dpToPx(5f)) {
                            isDragging = true
                        } else {
                            val deltaY = abs(motionEvent.rawY - touchDownRawY)
                            if (deltaY > context.dpToPx(5f)) {
                                isDragging = true
                            }
                        }
                    }
                    // With the flag set again, the next layout uses the parent's bounds, and
                    // onLayout recomputes the position and distance from them, calls
                    // onDistanceChangedListener and calls updatePosition.
                    needsPositionInit = true

                    // The new point is the stored position plus the finger's offset from the down
                    // point, measured in the view's own coordinates.
                    tempPosition.x = audioInfo.local.position.x + deltaX
                    tempPosition.y = audioInfo.local.position.y + deltaY

                    // 更新角度及位置信息
                    tempPosition.apply {
                        val currentListenerPosition = sceneManager.listenerPosition!!
                        val disX = abs(x - currentListenerPosition.x)
                        val disY = abs(y - currentListenerPosition.y)
                        val distance = sqrt(disY * disY + disX * disX)
                        val myRadius = width / 2f
                        // The marker's radius is counted so that its edge, not its centre, stays
                        // inside the ring. Example: with maxDistance 300 and width 24, a distance
                        // of 295 gives 307 > 300, so the point moves to distance 288 along the
                        // same angle. With minDistance 50, a distance of 55 gives 43 < 50, so the
                        // point moves out to 62.
                        when {
                            (distance + myRadius) > maxDistance -> {
                                audioInfo.local.degree =
                                    AudioPositionUtils.getAngleToListener(x, y, listenerPosition!!, distance)
                                val fakeDegree = audioInfo.local.degree
                                audioInfo.local.position = AudioPositionUtils.offsetPosition(
                                    listenerPosition,
                                    maxDistance - myRadius,
                                    fakeDegree!!
                                )
                            }
                            (distance - myRadius) < minDistance -> {
                                audioInfo.local.degree =
                                    AudioPositionUtils.getAngleToListener(x, y, listenerPosition!!, distance)
                                val fakeDegree = audioInfo.local.degree
                                audioInfo.local.position = AudioPositionUtils.offsetPosition(
                                    listenerPosition,
                                    minDistance + myRadius,
                                    fakeDegree!!
                                )
                            }
                            else -> {
                                // Inside the ring the distance is kept, and the position is
                                // rebuilt from the angle and that distance.
                                audioInfo.local.degree =
                                    AudioPositionUtils.getAngleToListener(x, y, listenerPosition!!, distance)
                                val fakeDegree = audioInfo.local.degree
                                audioInfo.local.position = AudioPositionUtils.offsetPosition(
                                    listenerPosition, distance, fakeDegree!!
                                )
                            }
                        }
                    }
                }
            }
        }

        super.onTouchEvent(event)
        return true
    }

    fun setClickListener(listener: (MonoElementIv) -> Unit) {
        setOnClickListener(DispatchClickListener(3, this, listener))
    }

    companion object {
        /**
         * Passed as defStyleAttr, where 0 means no default style attribute is applied.
         */
        const val DEFAULT_FLAG = 0
    }

}
