/*
 * A focus timer widget: the user picks 5 to 120 minutes on a wheel, then a countdown runs while a
 * background image spins. Every UI change runs from the observer on the state LiveData, so callers
 * only set state through startConcentrate, startRest, pauseConcentrate and reset. The countdown
 * uses a count-down Chronometer on API 24 and up, and Handler ticks below that; both paths end in
 * onCountDownCompleted. In TOMATO mode a finished focus moves to WAITING_ROR_REST so a rest length
 * can be chosen, and when isAutoPlay is set the playing scene is paused and resumed along with the
 * timer.
 */
package cn.belvelix.tools.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import cn.belvelix.common.service.IPlayingSceneProvider
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.UNIT_MINUTE
import cn.belvelix.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.belvelix.common.widget.wheelview.widget.WheelView
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsLayoutConcentrationViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class ConcentrateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), Handler.Callback {

    /**
     * Minutes picked on the wheel; resetTime turns it into restOfTime.
     */
    private var selectTime: Int = 0

    /**
     * 剩余时间
     */
    private var restOfTime = 0L

    /**
     * Holds "5" to "120" in steps of 5 (24 entries), so index i means 5 + 5 * i minutes.
     */
    private val timeList = mutableListOf<String>()

    val state = MutableLiveData(State.IDLE)

    var mode: Mode = Mode.NORMAL

    /**
     * Must hold a value before startConcentrate is called without isTurnOver, because it is read
     * with !!.
     */
    var isTurnOverMode = MutableLiveData<Boolean>()

    /**
     * Seconds of the last finished focus period, set only in onCountDownCompleted.
     */
    var statsTime = 0

    /**
     * Ticks come back to handleMessage through this callback, and are only scheduled on the
     * pre-API-24 path.
     */
    private val mHandler: Handler by lazy {
        Handler(this)
    }

    /**
     * 暂停前的状态
     */
    private var pausingState: State = State.CONCENTRATING

    /**
     * Inflating with attachToRoot true puts the layout's views directly inside this
     * ConstraintLayout.
     */
    private val binding = ToolsLayoutConcentrationViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.tools_layout_concentration_view,
                    this, true))

    var playingScene: IPlayingSceneProvider? = null

    /**
     * Spins ivBg from 0 to 360 degrees; the angle reached at a pause is kept in animPlayTime.
     */
    private val rotateAnimation = ObjectAnimator.ofFloat(binding.ivBg, "rotation", 0f, 360f)

    /**
     * The sub-second part of uptime when the countdown started; later ticks keep this same phase.
     * For example, a start at 12345 gives 345, with ticks at 13345, 14345 and so on.
     */
    private var millsOffset = 0L

    /**
     * Set only when rotation stops for a pause, so a resumed spin carries on from the same angle.
     */
    private var animPlayTime = 0L

    var isAutoPlay = true

    enum class Mode {
        NORMAL,
        TOMATO
    }

    enum class State {
        IDLE,
        CONCENTRATING,
        PAUSING,
        RESTING,
        WAITING_ROR_REST
    }

    companion object {
        private const val TAG = "ConcentrateView"

        /**
         * Index 7 on the wheel is 40 minutes.
         */
        private const val DEFAULT_CONCENTRATE_NORMAL_INDEX = 7
        /**
         * Index 4 is 25 minutes and index 1 is 10 minutes.
         */
        private const val DEFAULT_CONCENTRATE_TOMATO_INDEX = 4
        private const val DEFAULT_REST_INDEX = 1
    }

    init {
        val sp = context.getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
        // The mode is read once at construction, before initWheelView picks its default index from
        // it.
        mode = if (sp.getBoolean("CONCENTRATION_478_MODE", false)) Mode.TOMATO else Mode.NORMAL

        initWheelView()
        // The button only pauses or resumes. In IDLE and WAITING_ROR_REST it is hidden, and those
        // states do nothing here.
        binding.icPlay.setOnClickListener {
            when (state.value) {
                State.CONCENTRATING, State.RESTING -> {
                    pauseConcentrate()
                }
                State.PAUSING -> {
                    // Resumes whichever phase was active when pauseConcentrate stored
                    // pausingState.
                    when (pausingState) {
                        State.CONCENTRATING -> {
                            startConcentrate()
                        }
                        State.RESTING -> {
                            startRest()
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        // One full turn every 15 seconds, repeating with no end.
        rotateAnimation.duration = 15 * 1000L
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = ValueAnimator.INFINITE

        // observeForever is not tied to a lifecycle. Because state already holds IDLE, this block
        // runs once at once and sets the idle layout.
        state.observeForever {
            when (it!!) {
                State.IDLE, State.WAITING_ROR_REST -> {
                    stopCountDown()
                    stopRotate()
                    binding.wheelView.visibility = View.VISIBLE
                    binding.timeUnit.visibility = View.VISIBLE
                    binding.icPlay.visibility = View.GONE
                    binding.icPlay.setImageResource(R.mipmap.ic_play_white)
                    binding.chronometer.visibility = View.GONE

                    if (mode == Mode.TOMATO) {
                        // In TOMATO mode the wheel jumps to 25 minutes for a new focus period, or
                        // to 10 minutes when waiting for a rest.
                        binding.wheelView.setSelection(if (it == State.IDLE) DEFAULT_CONCENTRATE_TOMATO_INDEX else DEFAULT_REST_INDEX)
                    }
                    if (isAutoPlay) {
                        //暂停播放器
                        playingScene?.pauseScene()
                    }
                }
                State.CONCENTRATING, State.RESTING -> {
                    // The countdown starts from the current restOfTime, so coming back from
                    // PAUSING continues the time that was left.
                    startCountDown()
                    startRotate()
                    binding.wheelView.visibility = View.GONE
                    binding.timeUnit.visibility = View.GONE
                    binding.icPlay.visibility = View.VISIBLE
                    binding.icPlay.setImageResource(R.mipmap.ic_pause)
                    binding.chronometer.visibility = View.VISIBLE

                    if (isAutoPlay) {
                        //播放器继续播放
                        playingScene?.resumeScene()
                    }
                }
                State.PAUSING -> {
                    stopCountDown()
                    // Passing true saves the rotation angle so startRotate can resume it.
                    stopRotate(true)
                    binding.wheelView.visibility = View.GONE
                    binding.timeUnit.visibility = View.GONE
                    binding.icPlay.visibility = View.VISIBLE
                    binding.icPlay.setImageResource(R.mipmap.ic_play_white)
                    binding.chronometer.visibility = View.VISIBLE

                    if (isAutoPlay) {
                        //暂停播放器
                        playingScene?.pauseScene()
                    }
                }
            }
        }
    }

    private fun initWheelView() {
        for (i in 5..120 step 5) {
            timeList.add(i.toString())
        }
        val wheelStyle = WheelView.WheelViewStyle()
        wheelStyle.backgroundColor = Color.TRANSPARENT
        wheelStyle.selectedTextColor = ContextCompat.getColor(context, R.color.color_FEFFFFFF)
        wheelStyle.textSize = 24
        wheelStyle.selectedTextSize = 36
        wheelStyle.textColor = ContextCompat.getColor(context, R.color.color_7FFFFFFF)
        binding.wheelView.skin = WheelView.Skin.None
        binding.wheelView.style = wheelStyle
        binding.wheelView.wheelAdapter = ArrayWheelAdapter(context)
        binding.wheelView.setWheelData(timeList)
        binding.wheelView.onWheelItemSelectedListener = object : WheelView.OnWheelItemSelectedListener<Any> {
            override fun onItemSelected(position: Int, item: Any?) {
                // The wheel holds only Strings from timeList. Picking a value also resets the
                // remaining time to the full new length.
                selectTime = (item as String).toInt()
                resetTime()
                LogUtil.i(TAG, "滚轮选择完毕，selectTime:$selectTime")
            }

        }

        var defaultIndex = DEFAULT_CONCENTRATE_NORMAL_INDEX

        when (mode) {
            Mode.TOMATO -> {
                defaultIndex = DEFAULT_CONCENTRATE_TOMATO_INDEX
            }
            Mode.NORMAL -> {

            }
        }
        // Setting the selection is posted 50 ms later rather than done straight after
        // setWheelData.
        binding.wheelView.postDelayed({
            binding.wheelView.setSelection(defaultIndex)
        }, 50)
    }

    fun startConcentrate(isTurnOver: Boolean = false) {
        // While turn-over mode is on, only a call with isTurnOver = true can start a focus period.
        if (!isTurnOver && isTurnOverMode.value!!) return
        state.value = State.CONCENTRATING
    }

    fun startRest() {
        state.value = State.RESTING
    }

    private fun waitForRest() {
        state.value = State.WAITING_ROR_REST
    }

    fun reset() {
        // restOfTime is refilled before the state changes, so the next start counts the full
        // selected length.
        resetTime()
        state.value = State.IDLE
    }

    fun pauseConcentrate() {
        // Stores the running phase so the play button knows whether to resume focus or rest.
        pausingState = state.value!!
        state.value = State.PAUSING
    }

    private fun resetTime() {
        // restOfTime is in milliseconds, since both countdown paths compare it with
        // elapsedRealtime and 1000.
        restOfTime = selectTime * UNIT_MINUTE
    }

    private fun stopCountDown(isPause: Boolean = false) {
        binding.chronometer.stop()
        // Clears pending ticks from the pre-API-24 path so none arrive after a stop.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun startCountDown() {
        // Chronometer.isCountDown exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            binding.chronometer.isCountDown = true
            // The base is set in the future by the time left. For example, 25 minutes left gives
            // base = now + 1,500,000, and the display counts down toward it.
            binding.chronometer.base = SystemClock.elapsedRealtime() + this.restOfTime
            binding.chronometer.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                val curTime = SystemClock.elapsedRealtime()
                // Recomputing on every tick keeps restOfTime current, so pausing and resuming do
                // not lose progress.
                restOfTime = it.base - curTime
                if ((restOfTime <= 0)) {
                    // The tick listener keeps firing until the state change stops the chronometer.
                    onCountDownCompleted()
                }
            }
            binding.chronometer.start()

        } else {
            mHandler.removeCallbacksAndMessages(null);
            // Below API 24 the chronometer is not started. The base is set to now - restOfTime so
            // it shows the time left, and handleMessage rewrites the base each second.
            binding.chronometer.base = SystemClock.elapsedRealtime() - restOfTime;
            val curTime = SystemClock.uptimeMillis();
            millsOffset = (curTime % 1000)
            // The first tick comes one second after starting.
            mHandler.sendEmptyMessageAtTime(0, curTime + 1000);
        }
    }

    private fun startRotate() {
        if (rotateAnimation.isRunning) {
            rotateAnimation.cancel()
        }
        // Resumes from the angle saved at the last pause, or from 0 if there was none.
        rotateAnimation.currentPlayTime = animPlayTime
        rotateAnimation.start()
    }

    private fun stopRotate(isPause: Boolean = false) {
        if (isPause) {
            animPlayTime = rotateAnimation.currentPlayTime
        }
        rotateAnimation.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the countdown and spin that onDetachedFromWindow stopped, using the restOfTime
        // saved by the tick code.
        if (state.value == State.CONCENTRATING || state.value == State.RESTING) {
            startCountDown()
            startRotate()
        }
    }

    override fun onDetachedFromWindow() {
        stopCountDown()
        // Saves the angle so reattaching resumes the spin where it stopped.
        if (rotateAnimation.isRunning) stopRotate(true)
        super.onDetachedFromWindow()
    }

    private fun onCountDownCompleted() {
        if (state.value == State.CONCENTRATING) {
            // Counts the full selected length, for example 25 minutes gives 1500; a finished rest
            // leaves it unchanged.
            statsTime = selectTime * 60
            //通知完成一次专注
            LiveEventBus.get<Any?>("EVENT_COMPLETE_A_CONCENTRATE").post(null)
        }

        // TOMATO mode goes from focus to waiting for rest, and from rest back to IDLE. NORMAL mode
        // always goes back to IDLE.
        if (mode == Mode.TOMATO) {
            if (state.value == State.CONCENTRATING) {
                waitForRest()
            } else if (state.value == State.RESTING) {
                reset()
            }
        } else {
            reset()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Takes off one second per tick. For example, 2500 becomes 1500, then 500, and the tick
        // after that completes because 500 is not above 1000.
        if (restOfTime > 1000) {
            restOfTime -= 1000;
            binding.chronometer.base = SystemClock.elapsedRealtime() - restOfTime;
            Log.e(TAG, "handleMessage, base:${binding.chronometer.base}");
            val curTime = SystemClock.uptimeMillis();
            // The next tick is set for the next whole second plus millsOffset. For example, at
            // uptime 14352 with offset 345 it lands at 15345, so the schedule does not drift.
            mHandler.sendEmptyMessageAtTime(0, (curTime - curTime % 1000) + millsOffset + 1000);
        } else {
            onCountDownCompleted();
        }
        // Returning true marks the message as handled by this callback.
        return true;
    }
}
