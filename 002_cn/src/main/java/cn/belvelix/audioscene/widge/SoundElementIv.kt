/*
 * Shows one sound source as a fixed 24dp view that the user drags around the listener position,
 * kept between minDistance and maxDistance, and mirrors its state into a PlayingElement. Each drag
 * step moves the view, then onLayout copies the new centre into the element, recomputes its
 * distance and reports it through onDistanceChangedListener. Later layouts snap the view back onto
 * the element's stored position. The needCalDistance flag chooses between those two layout modes.
 * Playback and rotation are retried every 50ms until the first layout has finished and the scene
 * is not paused, and scene update events re-centre the view.
 */
package cn.belvelix.audioscene.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import cn.belvelix.audioscene.util.AudioSceneUtil
import cn.belvelix.audioscene.util.PlayingElement
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.LogUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.math.abs
import kotlin.math.sqrt

class SoundElementIv(context: Context, override var audioData: AudioInfo, private val config: SceneConfig, private val maxDistance: Float, private val minDistance: Float, val onDistanceChangedListener: () -> Unit, restoreElement: PlayingElement?) : AppCompatImageView(context), SoundElement {
    companion object{
        private const val TAG = "SoundSourceBtn"
    }
    /**
     * Latest touch point, local to this view; inside apply on the MotionEvent the qualified name
     * keeps these apart from the event's own x and y.
     */
    private var x: Int = 0
    private var y: Int = 0

    /**
     * Null until setPlayingElement runs; most delegating members use !! and throw before then.
     */
    private var playingElement: PlayingElement? = null

    /**
     * Touch movement relative to the down point, in local coordinates; because each MOVE moves the
     * view by this amount, it measures movement from the view's current place rather than total
     * drag.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    /**
     * Raw screen coordinates at ACTION_DOWN, used only for the 5dp slop test, since local
     * coordinates shift as the view moves.
     */
    private var downRawY: Int = 0
    private var downRawX: Int = 0
    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Becomes true once the finger passes the slop on either axis; setClickListener then
     * suppresses the click for that gesture.
     */
    private var isMove = false
    /**
     * True means the next layout keeps the bounds it is given and onLayout records the new centre
     * and distance; false means layout snaps to the element's stored position.
     * calcDistanceToListener clears it and ACTION_MOVE sets it again.
     */
    private var needCalDistance = true

    /**
     * Candidate centre during a drag: the element's position plus the current offset.
     */
    var tempPosition: PointF = PointF()

    /**
     * Fill for the mask circle; its colour is set in init.
     */
    var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var isMask:Boolean = false
    set(value) {
        field = value
        postInvalidate()
    }

    /**
     * These overrides delegate straight to playingElement and need setPlayingElement to have run
     * first.
     */
    override var distanceToListener:Float
    get() = playingElement!!.distanceToListener
    set(value) {
        playingElement!!.distanceToListener = value
    }

    override var rotateState:RotateState?
    get() = playingElement!!.rotateState
    set(value) {
        playingElement!!.rotateState = value
    }



    override var loopInterval: Long
        get() = playingElement!!.loopInterval
        set(value) {
            playingElement!!.loopInterval = value
        }

    /**
     * Starts as DISABLE, so touches are ignored until setPlayingElement switches to IDLE.
     */
    var viewState:ViewState = ViewState.DISABLE
    /**
     * State held before a drag; ACTION_UP or ACTION_CANCEL restores it.
     */
    private var lastViewState = ViewState.DISABLE

    /**
     * Without an element, volume reads the scene-wide default and setting it does nothing.
     */
    override var volume: Int
        get() = playingElement?.volume ?: PlayingScene.sceneConfig.volume

        set(volume) {
        playingElement?.volume = volume
    }

    override var speed: Int?
        get() = playingElement!!.speed

        set(speed) {
        playingElement!!.speed = speed
    }

    /**
     * Runs the 50ms retries of play and startRotate; onDetachedFromWindow cancels any still
     * pending.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reused buffer for converting a stored location into a view position.
     */
    private val locationPointF = PointF()

    /**
     * Lazy so the same instance is registered on attach and removed on detach; each scene update
     * re-centres the view on the element's position.
     */
    private val updateObserver: Observer<Any?> by lazy {
        Observer<Any?> { t ->
            playingElement?.let {
                layout(
                    (it.position.x - measuredWidth / 2).toInt(),
                    (it.position.y - measuredHeight / 2).toInt(),
                    (it.position.x + measuredWidth / 2).toInt(),
                    (it.position.y + measuredHeight / 2).toInt()
                )
            }
        }
    }

    /**
     * Set by the first onLayout; play and startRotate keep retrying until it is true.
     */
    private var layoutFinished = false

    init {
        restoreElement?.let {
            // Play is called here before any layout, so it only schedules a retry.
            setPlayingElement(restoreElement)
        }
        LogUtil.d(TAG, "maxDis: $maxDistance, minDis: $minDistance")
        mPaint.color = Color.parseColor("#99000000")
    }

    /**
     * Links element and view both ways, takes audioData from the element and starts playback,
     * which waits for layout.
     */
    fun setPlayingElement(element: PlayingElement) {
        viewState = ViewState.IDLE
        playingElement = element
        element.soundElementIv = this
        audioData = playingElement!!.audioData
        play()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always a 24dp square, whatever the parent asks for.
        val wh = dp2px(context, 24f).toInt()
        val widthSpec = MeasureSpec.makeMeasureSpec(wh, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(wh, MeasureSpec.EXACTLY)
        setMeasuredDimension(widthSpec, heightSpec)
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        val newT: Int
        val newR: Int
        val newL: Int
        val newB: Int
        if (needCalDistance) {
            newL = l
            newT = t
            newR = r
            newB = b
        } else {
            // A position of (0,0) counts as unset: it is filled from the audio's saved location,
            // or the default, converted relative to the listener position.
            if (playingElement!!.position.x == 0f && playingElement!!.position.y == 0f) {
                val location = audioData.extra?.location ?: SceneInfo.DEFAULT_LOCATION
                locationPointF.set(location.x, location.y)
                AudioSceneUtil.locationToPosition(locationPointF, config.listenerPosition)
                    .apply {
                        playingElement!!.position.set(this)
                    }
            }
            // Centres the view on the stored position; the Float to Int conversion truncates.
            newL = (playingElement!!.position.x - measuredWidth / 2).toInt()
            newT = (playingElement!!.position.y - measuredHeight / 2).toInt()
            newR = (playingElement!!.position.x + measuredWidth / 2).toInt()
            newB = (playingElement!!.position.y + measuredHeight / 2).toInt()
        }
        super.layout(newL, newT, newR, newB)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: a layout from left 100 to right 160 stores x = 130 before the distance is
        // recomputed.
        if (needCalDistance) {
            playingElement?.let {
                it.position.x = (left + right) / 2f
                it.position.y = (top + bottom) / 2f
                calcDistanceToListener()
                updatePosition()
            }
        }
        layoutFinished = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isMask) {
            // Circle fills the view, radius half the measured width.
            canvas?.drawCircle(measuredWidth / 2f, measuredHeight / 2f, measuredWidth/2f, mPaint)
        }
    }

    private fun calcDistanceToListener() {
        playingElement!!.calcDistance()
        onDistanceChangedListener()
        // Clearing the flag makes later layouts follow the stored position instead of the bounds
        // passed in.
        needCalDistance = false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Events are consumed without effect while disabled.
        if (viewState == ViewState.DISABLE) return true
        event?.apply {
            this@SoundElementIv.x = getX().toInt()
            this@SoundElementIv.y = getY().toInt()

            when (getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    lastViewState = viewState
                    viewState = ViewState.DRAGGING
                    // Keeps the parent from taking the gesture while the view is dragged.
                    parent.requestDisallowInterceptTouchEvent(true)
                    isMove = false
                    downX = getX().toInt()
                    downY = getY().toInt()
                    downRawX = getRawX().toInt()
                    downRawY = getRawY().toInt()
                    tempPosition.x = playingElement!!.position.x
                    tempPosition.y = playingElement!!.position.y
                }
                MotionEvent.ACTION_MOVE -> {
                    offsetX = this@SoundElementIv.x - downX
                    offsetY = this@SoundElementIv.y - downY
                    // Slop is 5dp, measured on raw coordinates.
                    if (!isMove && (abs(rawX - downRawX) > dp2px(context, 5f) || abs(rawY - downRawY) > dp2px(
                            context,
                            5f
                        ))
                    ) {
                        isMove = true
                    }
                    // Keeps the layout below using the given bounds so onLayout stores the new
                    // centre and distance.
                    needCalDistance = true
                    tempPosition.x = playingElement!!.position.x + offsetX
                    tempPosition.y = playingElement!!.position.y + offsetY
                    val newDistance = getDistanceFromListener(
                        tempPosition.x, tempPosition.y
                    )
                    // Limits apply to the view's edge, so the radius is added to or taken from the
                    // centre distance.
                    val myRadius = width / 2f
                    LogUtil.i(
                        TAG,
                        "newDistance:$newDistance, myRadius:$myRadius, maxDis:$maxDistance"
                    )
                    when {
                        // Example: max 300, radius 36, distance 280 gives 316 > 300, so the view
                        // is placed 264 from the listener at the same angle.
                        newDistance + myRadius > maxDistance -> {
                            //最大
                            val degree = AudioSceneUtil.calcDegree(
                                tempPosition.x,
                                tempPosition.y,
                                config.listenerPosition,
                                newDistance
                            )
                            AudioSceneUtil.getSoundPosition(
                                config.listenerPosition,
                                maxDistance - myRadius,
                                degree
                            ).run {
                                // Inside run, x and y belong to the returned point, while width
                                // and height are the view's.
                                layout(
                                    (x - width / 2).toInt(),
                                    (y - height / 2).toInt(),
                                    (x + width / 2).toInt(),
                                    (y + height / 2).toInt()
                                )
                            }
                        }
                        // Example: min 50, radius 36, distance 70 gives 34 < 50, so the view is
                        // placed 86 from the listener.
                        newDistance - myRadius < minDistance -> {
                            val degree = AudioSceneUtil.calcDegree(
                                tempPosition.x,
                                tempPosition.y,
                                config.listenerPosition,
                                newDistance
                            )
                            AudioSceneUtil.getSoundPosition(
                                config.listenerPosition,
                                minDistance + myRadius,
                                degree
                            ).run {
                                layout(
                                    (x - width / 2).toInt(),
                                    (y - height / 2).toInt(),
                                    (x + width / 2).toInt(),
                                    (y + height / 2).toInt()
                                )
                            }
                        }
                        else -> {
                            // Within range the view simply moves by the offset.
                            layout(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY)
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewState = lastViewState
                    // Rotation resumes only if the element is not paused and the 3D effect is on;
                    // startRotate then sets ROTATING over the restored state.
                    if (!playingElement!!.isPausing && config.is3DSoundEffect()) startRotate()
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> {
                }
            }
        }
        // Calling super lets the click listener fire on ACTION_UP; returning true keeps the rest
        // of the gesture coming here.
        super.onTouchEvent(event)
        return true
    }

    private fun getDistanceFromListener(x: Float, y: Float): Float {
        val disX = Math.abs(x - config.listenerPosition.x)
        val disY = Math.abs(y - config.listenerPosition.y)
        return sqrt((disX * disX + disY * disY).toDouble()).toFloat()
    }

    override fun updatePosition() {
        playingElement!!.updatePosition()
    }

    override fun startRotate() {
        // Before the first layout the call reschedules itself every 50ms.
        if (layoutFinished) {
            viewState = ViewState.ROTATING
            playingElement?.startRotate()
        } else {
            mainHandler.postDelayed({ startRotate() }, 50)
        }
    }

    override fun play() {
        // A call, including a retry, that arrives during a drag is dropped.
        if (viewState == ViewState.DRAGGING) return
        //布局完成前或场景暂停时，延迟重试
        if (!layoutFinished || PlayingScene.isPausing()) {
            mainHandler.postDelayed({ play() }, 50)
            return
        }

        playingElement?.play()
        startRotate()
    }

    override fun pause() {
        viewState = ViewState.IDLE
        playingElement!!.pause()
    }

    override fun release() {
        // Unlinks only the element's back-reference; the element itself is released by remove.
        playingElement?.soundElementIv = null
        viewState = ViewState.IDLE
    }

    override fun requireRotateState():RotateState =playingElement!!.requireRotateState()

    override fun requireSpeedRatio(): Int = playingElement!!.requireSpeedRatio()


    fun remove() {
        // Takes the element out of the scene, releases it, then unlinks this view.
        PlayingScene.removeElement(playingElement)
        playingElement!!.release()
        release()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle, so onDetachedFromWindow removes the observer by hand.
        LiveEventBus.get<Any?>("EVENT_PLAYING_SCENE_UPDATE").observeForever(updateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        LiveEventBus.get<Any?>("EVENT_PLAYING_SCENE_UPDATE").removeObserver(updateObserver)
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun setClickListener(listener: (SoundElement)->Unit) {
        setOnClickListener {
            // Clicks are ignored when the gesture moved past the slop.
            if (!isMove) {
                listener(this)
            }
        }
    }
}
