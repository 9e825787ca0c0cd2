/*
 * Drives a focus countdown timer that switches between an idle wheel picker and a running display
 * with a rotating icon. Every change to the `state` LiveData goes through `applyState`, which
 * starts or stops the tick handler, the rotation animator and the optional playback. While
 * running, `handleMessage` ticks once per second on the main looper, aligned to the sub-second
 * phase recorded at start. It lowers `remainingMillis` until the countdown ends, then moves to a
 * waiting, rest or idle state depending on `ConcentrateMode`. Detaching from the window stops
 * ticks and the animator, and reattaching re-applies a running state.
 */
package cn.ps.tools.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import cn.ps.asmr.R
import cn.ps.common.service.IPlayingSceneProvider
import cn.ps.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.ps.common.widget.wheelview.widget.WheelView
import com.google.android.exoplayer2.audio.e_2
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.DispatchClickListener
import app.common.LogUtil
import databinding.ConcentrateViewBinding
import listener.ConcentrateWheelListener
import model.ConcentrateMode
import model.ConcentrateState

class ConcentrateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Handler.Callback {

    /**
     * When `autoPlay` is true, `applyState` calls `play` or `pause` on this provider; a null
     * provider is skipped.
     */
    var playingScene: IPlayingSceneProvider? = null
    /**
     * The sub-second part of uptime captured when a run starts; each later tick is scheduled at
     * this same phase.
     */
    var tickOffset = 0L
    /**
     * The animator position saved before cancelling, so the icon resumes from the same angle
     * instead of restarting at 0°.
     */
    var savedPlayTime = 0L
    /**
     * The countdown value shown by the timer; it is reduced by 1000 per tick and refilled from
     * `durationMinutes` on completion.
     */
    var remainingMillis = 0L
    /**
     * Seconds of the last finished session, written on completion; for example, durationMinutes 25
     * gives 1500.
     */
    var statsTime = 0
    var durationMinutes = 0
    var turnOverMode = MutableLiveData<Boolean>()
    var autoPlay = true
    var mode = ConcentrateMode.NORMAL
    /**
     * Created lazily on the main looper with this view as the callback, so every message arrives
     * in `handleMessage`.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper(), this)
    }
    private lateinit var rotationAnimator: ObjectAnimator
    /**
     * Records the state `pause` replaced, so a caller can tell whether focus or rest was
     * interrupted.
     */
    var stateBeforePause: ConcentrateState = ConcentrateState.CONCENTRATING
    /**
     * Starts at IDLE; the observer registered in `bindViews` forwards each new value to
     * `applyState`.
     */
    val state = MutableLiveData<ConcentrateState>(ConcentrateState.IDLE)

    lateinit var binding: ConcentrateViewBinding

    init {
        // With attachToRoot true, `inflate` returns this view itself, so `source` is the
        // `ConcentrateView`, the cast in `bindViews` succeeds and `findViewById` searches its
        // inflated children.
        val source = LayoutInflater.from(context).inflate(2131558599, this, true)
        bindViews(context, source)
    }

    private fun bindViews(context: Context, source: View) {
        // `viewId` tracks the ID currently being looked up, so the exception after the chain names
        // the first view that was not found.
        var viewId = 2131361911
        var chronometer: Chronometer? = null
        var rotatingIcon: ImageView? = null
        var toggleButton: ImageView? = null
        var statusText: TextView? = null
        var wheelView: WheelView<*>? = null
        val pauseButton = arrayListOf<String?>()
        (source.findViewById<Chronometer?>(viewId)?.also {
            chronometer = it
            viewId = 2131362111
            (source.findViewById<ImageView?>(viewId)?.also {
                rotatingIcon = it
                viewId = 2131362141
                (source.findViewById<ImageView?>(viewId)?.also {
                    toggleButton = it
                    viewId = 2131362510
                    (source.findViewById<TextView?>(viewId)?.also {
                        statusText = it
                        viewId = 2131362520
                        (source.findViewById<Guideline?>(viewId)?.also {
                            viewId = 2131362749
                            (source.findViewById<WheelView<*>?>(viewId)?.also {
                                wheelView = it
                                binding = ConcentrateViewBinding(
                                        source as ConstraintLayout,
                                        chronometer!!,
                                        rotatingIcon!!,
                                        toggleButton!!,
                                        statusText!!,
                                        wheelView!!
                                )
                                // A true flag under this key selects TOMATO, and a missing key
                                // reads as false, which means NORMAL.
                                val sp = context.getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
                                mode = sp.getBoolean("CONCENTRATION_478_MODE", false).let {
                                    if (it) {
                                        ConcentrateMode.TOMATO
                                    } else {
                                        ConcentrateMode.NORMAL
                                    }
                                }
                                pauseButton.apply {
                                    val name = 5
                                    val maxValue = 120
                                    val delta = 5
                                    // Gives 24 labels, "5" to "120" in steps of 5, where index i
                                    // is 5 + 5·i.
                                    for (i in name..maxValue step delta) {
                                        add(i.toString())
                                    }
                                }
                                val wheelStyle = WheelView.WheelViewStyle().apply {
                                    backgroundColor = Color.TRANSPARENT
                                    selectedTextColor = ContextCompat.getColor(context, R.color.color_FEFFFFFF)
                                    textSize = 24
                                    selectedTextSize = 36
                                    textColor = ContextCompat.getColor(context, R.color.color_7FFFFFFF)
                                }
                                binding.wheelView.also {
                                    it.setSkin(WheelView.Skin.None)
                                    it.setStyle(wheelStyle)
                                    it.setWheelAdapter(ArrayWheelAdapter<String?>(context))
                                    it.setWheelData(pauseButton)
                                    it.setOnWheelItemSelectedListener(ConcentrateWheelListener(this, 11))
                                    val defaultClick = when (mode) {
                                        ConcentrateMode.NORMAL -> 7
                                        ConcentrateMode.TOMATO -> 4
                                    }
                                    it.postDelayed(e_2(defaultClick, 2, this), 50)
                                }
                                binding.toggleButton.setOnClickListener(DispatchClickListener(2, sp, this))
                                // One full turn takes 15 s at constant speed, and a repeat count
                                // of -1 repeats forever until cancelled.
                                rotationAnimator = ObjectAnimator.ofFloat(binding.rotatingIcon, "rotation", 0f, 360f).apply {
                                    duration = 15000
                                    interpolator = LinearInterpolator()
                                    repeatCount = -1
                                }
                                // `rotationAnimator` is assigned above because `observeForever`
                                // immediately delivers the current IDLE value to `applyState`,
                                // which reads it.
                                state.observeForever { newState ->
                                    applyState(this, newState)
                                }
                                return
                            })
                        })
                    })
                })
            })
        })
        val missingId = source.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * One countdown tick. While more than a second remains it subtracts a second, moves the timer
     * base and schedules the next tick. Otherwise it ends the session, and in TOMATO mode it hands
     * off to waiting-for-rest after focus or back to idle after rest. Returning true marks the
     * message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        // A value of exactly 1000 goes to the completion branch, so the last second is never
        // counted down.
        if (remainingMillis > 1_000L) {
            remainingMillis -= 1_000L
            binding.timer.apply {
                base = SystemClock.elapsedRealtime() - remainingMillis
            }
            val base: Long = binding.timer.base
            val uptime = SystemClock.uptimeMillis()
            val uptimeMillis = uptime % 1_000L
            // Keeps ticks on the recorded phase: with tickOffset 300 and uptime 12_305, the next
            // tick runs at 12_305 - 305 + 300 + 1000 = 13_300.
            mHandler.sendEmptyMessageAtTime(0, uptime - uptimeMillis + tickOffset + 1_000L)
        } else {
            //完成a次集中
            LogUtil.logDebug("ConcentrateView", "onCountDownCompleted")
            // In TOMATO mode the completion event is posted and `statsTime` is set whichever state
            // ended. Only the end of a rest refills the countdown.
            if (mode == ConcentrateMode.TOMATO) {
                if (state.value == ConcentrateState.CONCENTRATING) {
                    state.value = ConcentrateState.WAITING_ROR_REST
                } else if (state.value == ConcentrateState.RESTING) {
                    remainingMillis = durationMinutes * 60 * 1000L
                    state.value = ConcentrateState.IDLE
                }
                statsTime = durationMinutes * 60
                LiveEventBus.get("EVENT_COMPLETE_A_CONCENTRATE", String::class.java).post("")
            } else {
                // In NORMAL mode only a completed focus session posts the event, but every
                // completion refills the countdown and returns to IDLE.
                val value = state.value
                if (value == ConcentrateState.CONCENTRATING) {
                    statsTime = durationMinutes * 60
                    LiveEventBus.get("EVENT_COMPLETE_A_CONCENTRATE", String::class.java).post("")
                }
                remainingMillis = durationMinutes * 60 * 1000L
                state.value = ConcentrateState.IDLE
            }
        }
        return true
    }

    fun pause() {
        // `state` starts as IDLE, so it is non-null unless set to null elsewhere. Setting PAUSING
        // runs the idle/pausing branch of `applyState` through the observer.
        stateBeforePause = state.value!!
        state.value = ConcentrateState.PAUSING
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val current = state.value
        // `onDetachedFromWindow` stopped ticks and rotation, so a running state is applied again
        // to restart them.
        if (current == ConcentrateState.CONCENTRATING || current == ConcentrateState.RESTING) {
            applyState(this, current)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops pending ticks so the countdown does not advance while the view is detached.
        mHandler.removeCallbacksAndMessages(null)
        if (rotationAnimator.isRunning) {
            // Saves the angle before cancelling so the running branch of `applyState` can continue
            // from it.
            savedPlayTime = rotationAnimator.currentPlayTime
            rotationAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }

    companion object {
        const val INITIAL_VALUE = 0
        private const val REFRESH_VIEW = 0

        /**
         * Applies one state to the UI. The three branches cover every `ConcentrateState` used
         * here, and each stops pending ticks before doing anything else, so at most one tick chain
         * runs at a time.
         */
        @JvmStatic
        fun applyState(self: ConcentrateView, newState: ConcentrateState?) {
            val animator = self.rotationAnimator
            val timer = self.binding.timer
            val toggleButton = self.binding.toggleButton
            val statusText = self.binding.statusText
            val wheelView = self.binding.wheelView

            // A null state throws here.
            when (newState!!) {
                ConcentrateState.WAITING_ROR_REST -> {
                    timer.stop()
                    self.mHandler.removeCallbacksAndMessages(null)
                    // Saves the angle before cancelling so the next focus or rest run resumes the
                    // rotation where it stopped.
                    self.savedPlayTime = animator.currentPlayTime
                    animator.cancel()
                    wheelView.visibility = View.GONE
                    statusText.visibility = View.GONE
                    toggleButton.visibility = View.VISIBLE
                    toggleButton.setImageResource(2131624060)
                    timer.visibility = View.VISIBLE

                    if (self.autoPlay) {
                        self.playingScene?.pause()
                    }
                }

                ConcentrateState.CONCENTRATING, ConcentrateState.RESTING -> {
                    self.mHandler.removeCallbacksAndMessages(null)
                    // The chronometer shows now minus base, so this makes it display
                    // `remainingMillis`; for example, 1_500_000 ms shows 25:00.
                    timer.base = SystemClock.elapsedRealtime() - self.remainingMillis
                    // Remember the sub-second phase so later ticks stay aligned to it
                    val uptime = SystemClock.uptimeMillis()
                    val uptimeMillis = uptime % 1_000L
                    self.tickOffset = uptimeMillis
                    // The first tick comes exactly one second later, at the same phase stored in
                    // `tickOffset`.
                    self.mHandler.sendEmptyMessageAtTime(REFRESH_VIEW, uptime + 1_000L)
                    if (animator.isRunning) {
                        animator.cancel()
                    }
                    // Seeks to the saved position before starting, so the rotation continues from
                    // the angle saved last time.
                    animator.currentPlayTime = self.savedPlayTime
                    animator.start()
                    wheelView.visibility = View.GONE
                    statusText.visibility = View.GONE
                    toggleButton.visibility = View.VISIBLE
                    toggleButton.setImageResource(2131624058)
                    timer.visibility = View.VISIBLE

                    if (self.autoPlay) {
                        self.playingScene?.play()
                    }
                }

                ConcentrateState.IDLE, ConcentrateState.PAUSING -> {
                    timer.stop()
                    self.mHandler.removeCallbacksAndMessages(null)
                    animator.cancel()
                    wheelView.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE
                    toggleButton.visibility = View.GONE
                    toggleButton.setImageResource(2131624060)
                    timer.visibility = View.GONE

                    // Resets the TOMATO wheel to index 4 ("25") on IDLE or index 1 ("10") on
                    // PAUSING, based on the 5..120 list built in `bindViews`.
                    if (self.mode == ConcentrateMode.TOMATO) {
                        wheelView.setSelection(if (newState === ConcentrateState.IDLE) 4 else 1)
                    }
                    if (self.autoPlay) {
                        self.playingScene?.pause()
                    }
                }
            }
        }
    }
}
