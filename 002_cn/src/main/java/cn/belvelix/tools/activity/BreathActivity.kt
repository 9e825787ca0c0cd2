/*
 * Runs a guided breathing session: the user picks 1 to 15 minutes on a wheel and taps start, a
 * 3-2-1 countdown runs on Handler messages, and the screen then loops through inhale and exhale
 * phases (plus a hold phase in 4-7-8 mode) until the target breath count is reached. Each phase is
 * chained to the next with Handler.postAtTime, using the uptime taken at the start of that step.
 * Each step vibrates, updates the label, animates the lottie view's scale and alpha, and plays a
 * short raw clip through an ExoPlayer that exists only between onStart and onStop. Mode and
 * settings are stored in the SP_NAME_TOOLS preferences and read back in onCreateInit. Scene audio
 * goes through the injected playingScene provider, and scene picking goes through LiveEventBus
 * events.
 */
package cn.belvelix.tools.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import cn.belvelix.audioscene.dialog.AlbumListDialog
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.service.IPlayingSceneProvider
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.setVisible
import cn.belvelix.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.belvelix.common.widget.wheelview.widget.WheelView
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsActivityBreathBinding
import cn.belvelix.tools.databinding.ToolsDialogBreathModeOptionsBinding
import cn.belvelix.tools.databinding.ToolsDialogBreathSettingsBinding
import cn.belvelix.tools.viewmodel.BreathViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/**
 * Implements Handler.Callback so the countdown messages sent to mHandler arrive in handleMessage.
 */
class BreathActivity : BaseActivity<ToolsActivityBreathBinding>(), Handler.Callback {
    /**
     * Every use goes through ?., so the screen still runs without scene audio when this is null.
     */
    @JvmField
    var playingScene: IPlayingSceneProvider? = null

    /**
     * Runs in the instance initializer, before onCreate, so playingScene is already set when any
     * click handler can use it.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    companion object {
        private const val TAG = "BreathActivity"
        /**
         * Phase lengths in milliseconds: normal mode is 4 s in plus 5 s out, which is 9 s per
         * breath.
         */
        private const val NORMAL_INHALE_TIME = 4000L
        private const val NORMAL_EXHALE_TIME = 5000L
        /**
         * 4-7-8 mode is 4 s in, 7 s hold and 8 s out, which is 19 s per breath.
         */
        private const val _478_INHALE_TIME = 4000L
        private const val _478_HOLDING_TIME = 7000L
        private const val _478_EXHALE_TIME = 8000L
        /**
         * Resting size of the breathing view: it grows from here to 1 on inhale and shrinks back
         * on exhale.
         */
        private const val SCALE_MIN = 0.7f
        /**
         * The what value of the one-second countdown message.
         */
        private const val MSG_COUNTER = 0
        /**
         * Breaths per selected minute, used only by calcTargetCount; for example, 5 minutes gives
         * 35 breaths in normal mode and 15 in 4-7-8 mode.
         */
        private const val COUNT_PER_MIN_NORMAL = 7
        private const val COUNT_PER_MIN_478 = 3
    }

    /**
     * Created on the first tag data and then reused; it is dismissed when a scene is selected.
     */
    private var albumDialog: AlbumListDialog? = null
    /**
     * Wheel labels "1" to "15", parsed back to minutes when one is selected.
     */
    private val timeList: MutableList<String> = ArrayList()
    /**
     * Whether scene audio resumes when the countdown ends; stored under SP_KEY_BREATH_AUTO_PLAY.
     */
    private var isAutoPlay = true
    private var isSoundEffectOpen = true
    private var isVibratorOpen = true

    private val viewModel: BreathViewModel by viewModels()
    /**
     * Chooses between changeState478 and changeStateNormal when the countdown ends, and picks the
     * per-minute count in calcTargetCount; stored under BREATH_478_MODE.
     */
    private var is478Mode = false
    /**
     * The setter applies the window keep-screen-on flag and stores the value, so the assignment in
     * onCreateInit also updates the window; the initial true does not run the setter.
     */
    private var isKeepScreenOn: Boolean = true
        private set(value) {
            field = value
            if (value) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                sp.edit { putBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", true) }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                sp.edit { putBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", false) }
            }
        }

    /**
     * Incremented at the start of each exhale and reset in startBreath.
     */
    private var breathCount = 0
    /**
     * Equals selectMin times the per-minute count; the session ends after the exhale that brings
     * breathCount up to it.
     */
    private var breathTargetCount = 0

    /**
     * 当前状态
     */
    private var state: State = State.IDLE

    /**
     * Set only by the wheel's selection listener; it is also used for the reported duration in
     * seconds.
     */
    private var selectMin = 0
    /**
     * Carries both the countdown messages and the posted phase runnables, so one
     * removeCallbacksAndMessages(null) clears both.
     */
    private val mHandler: Handler by lazy {
        Handler(this)
    }

    /**
     * 放大缩小动画
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * 震动提示
     */
    private lateinit var vibrator: Vibrator

    /**
     * SharedPreferences
     */
    private lateinit var sp: SharedPreferences

    /**
     * HOLDING occurs only in 4-7-8 mode; STARTING covers the countdown, the only state in which
     * handleMessage acts.
     */
    enum class State {
        IDLE, STARTING, INHALE, EXHALE, HOLDING
    }

    override fun initBinding(): ToolsActivityBreathBinding {
        return ToolsActivityBreathBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // sp must be assigned first, because the isKeepScreenOn setter below writes to it and sp
        // is lateinit.
        sp = getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
        is478Mode = sp.getBoolean("BREATH_478_MODE", false)
        isAutoPlay = sp.getBoolean("SP_KEY_BREATH_AUTO_PLAY", true)
        isSoundEffectOpen = sp.getBoolean("SP_KEY_BREATH_SOUND_EFFECT", true)
        isVibratorOpen = sp.getBoolean("SP_KEY_BREATH_VIBRATOR", true)
        // Goes through the custom setter, so the window flag matches the stored choice.
        isKeepScreenOn = sp.getBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", true)
        with(binding) {
            // Starts at the resting size so the first inhale grows from where the view already is.
            lottieView.scaleX = SCALE_MIN
            lottieView.scaleY = SCALE_MIN
            llBreathMode.setOnClickListener {
                showModeDialog()
            }
            binding.ivBg.loadBlurImage(this@BreathActivity, null, R.mipmap.tools_breath_bg, 90, 3)
            ivSetting.setOnClickListener {
                showSettingsDialog()
            }
            llChooseScene.setOnClickListener {
                // The result arrives later as a GET_ALBUM_TAGS event, handled in
                // observeSceneEvent.
                SceneRepository.getAlbumData()
            }
            ivBack.setOnClickListener { finish() }
            ivStart.setOnClickListener {
                startBreath()
            }
            ivFinish.setOnClickListener {
                // byUser = true skips the completion page and the stats upload.
                finishBreath(byUser = true)
            }
        }
        initWheelView()
        observeSceneEvent()
        // vibrate() needs this set before any phase starts.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Three-step scene flow: tag data opens the album dialog, a selected scene id starts a
     * view-model lookup and closes the dialog, and the SceneInfo that comes back is handed to
     * playingScene to play. All three observers follow this activity's lifecycle.
     */
    private fun observeSceneEvent() {
        LiveEventBus.get<Any>("GET_ALBUM_TAGS")
            .observe(this@BreathActivity) {
                // The cast requires the posted payload to be this tag-to-scenes map.
                @Suppress("UNCHECKED_CAST")
                showAlbumDialog(data = it as HashMap<TagListResponse.TAG, List<SceneInfo>>)
            }

        LiveEventBus.get<Any>("EVENT_SELECT_SCENE")
            .observe(this@BreathActivity) {
                // Blank or non-string payloads are ignored.
                if (it is String && it.isNotBlank()) {
                    viewModel.getSceneInfoById(it)
                    albumDialog?.dismiss()
                }
            }

        LiveEventBus.get<Any>("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS")
            .observe(this@BreathActivity) {
                // Payloads of any other type are ignored.
                if (it is SceneInfo) {
                    playingScene?.playScene(it)
                }
            }
    }

    /**
     * Exists only between onStart and onStop; while it is null, playSoundEffect does nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null


    /**
     * The label starts at "3" and handleMessage lowers it once per second, so the first inhale
     * begins about 4 s after the tap (3, 2, 1, 0, then start).
     */
    private fun startBreath() {
        state = State.STARTING
        // Only the count restarts here; the target stays whatever calcTargetCount last set.
        breathCount = 0
        binding.llBreathMode.setVisible(false)
        binding.ivStart.setVisible(false)
        binding.ivFinish.setVisible(true)
        binding.tvBreathCount.setVisible(false)
        binding.wheelView.setVisible(false)
        binding.timeUnit.setVisible(false)
        binding.tvBreathView.text = "3"
        mHandler.sendEmptyMessageDelayed(MSG_COUNTER, 1000)
    }

    /**
     * Called with byUser=false from the last exhale's posted callback and with byUser=true from
     * the finish button. Only the first case opens the completion page and posts stats, both using
     * selectMin*60 seconds; for example, 5 minutes reports 300.
     */
    private fun finishBreath(byUser: Boolean = false) {
        resetZoom()
        state = State.IDLE
        // Drops any pending countdown message or phase callback so a stopped session cannot move
        // forward.
        mHandler.removeCallbacksAndMessages(null)
        if (!byUser) {
            ARouter.getInstance().build("/common/complete")
                .withString("type", "breath")
                .withInt("duration", selectMin * 60)
                .navigation()
            viewModel.postConcentrateStats(selectMin * 60, playingScene?.getPlayingSceneId())
        }
        with(binding) {
            tvBreathView.text = ""
            llBreathMode.setVisible(true)
            ivFinish.setVisible(false)
            ivStart.setVisible(true)
            // Restores the target label that startBreath hid.
            tvBreathCount.text = String.format(getString(R.string.tools_breath_target_count), breathTargetCount)
            tvBreathCount.setVisible(true)
            wheelView.setVisible(true)
            timeUnit.setVisible(true)
        }
    }

    private fun initWheelView() {
        // Builds the labels "1" to "15".
        for (i in 1..15 step 1) {
            timeList.add("$i")
        }
        val wheelStyle = WheelView.WheelViewStyle().apply {
            backgroundColor = Color.TRANSPARENT
            selectedTextColor = ContextCompat.getColor(this@BreathActivity, R.color.color_FEFFFFFF)
            textSize = 24
            selectedTextSize = 36
            textColor = ContextCompat.getColor(this@BreathActivity, R.color.color_7FFFFFFF)
        }
        // Index 3 points at the fourth label, "4".
        binding.wheelView.setSelection(3)
        binding.wheelView.setSkin(WheelView.Skin.None)
        binding.wheelView.setStyle(wheelStyle)
        binding.wheelView.setWheelAdapter(ArrayWheelAdapter<Any>(this))
        binding.wheelView.setWheelData(timeList)
        // Each selection updates selectMin and at once recomputes the target count and its label.
        binding.wheelView.setOnWheelItemSelectedListener { _, t ->
            selectMin = Integer.parseInt(t as String)
            calcTargetCount()
            LogUtil.i("滚轮选择完毕，selectTime:$t")
        }
    }

    /**
     * 计算目标呼吸次数
     */
    private fun calcTargetCount() {
        // For example, 10 minutes gives 30 in 4-7-8 mode and 70 in normal mode.
        breathTargetCount = if (is478Mode) {
            selectMin * COUNT_PER_MIN_478
        } else {
            selectMin * COUNT_PER_MIN_NORMAL
        }
        binding.tvBreathCount.text = String.format(getString(R.string.tools_breath_target_count), breathTargetCount)
    }

    /**
     * The two switches form an exclusive pair: each listener stores the mode, updates is478Mode
     * and flips the other switch only when both show the same state. This keeps the two listeners
     * from calling each other endlessly.
     */
    private fun showModeDialog() {
        val dialogBinding = ToolsDialogBreathModeOptionsBinding.inflate(layoutInflater)
        dialogBinding.switchRelieve.isChecked = !is478Mode
        dialogBinding.switch478.isChecked = is478Mode
        dialogBinding.switch478.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sp.edit { putBoolean("BREATH_478_MODE", true) }
            } else {
                sp.edit { putBoolean("BREATH_478_MODE", false) }
            }
            is478Mode = isChecked
            // Flipping the other switch fires its listener once; that listener sees the states
            // already differ and stops there.
            if (dialogBinding.switchRelieve.isChecked == isChecked) {
                dialogBinding.switchRelieve.isChecked = !isChecked
            }
            // Recomputes right away so the target label follows the mode.
            calcTargetCount()
        }
        dialogBinding.switchRelieve.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sp.edit { putBoolean("BREATH_478_MODE", false) }
            } else {
                sp.edit { putBoolean("BREATH_478_MODE", true) }
            }
            is478Mode = !isChecked
            if (dialogBinding.switch478.isChecked == isChecked) {
                dialogBinding.switch478.isChecked = !isChecked
            }
            calcTargetCount()
        }
        DialogPlus
            .newDialog(this)
            .setContentHolder(ViewHolder(dialogBinding.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    /**
     * The controls are filled from the current fields before any listener is attached, so these
     * initial setChecked calls do not write back to preferences.
     */
    private fun showSettingsDialog() {
        val dialogBinding = ToolsDialogBreathSettingsBinding.inflate(layoutInflater)
        playingScene?.run {
            getSceneName()?.let { dialogBinding.llAudioScene.setRightText(it) }
        }
        // Shows 0 when there is no scene provider.
        dialogBinding.layoutVolume.sbVolume.progress = playingScene?.getSceneVolume() ?: 0
        dialogBinding.layoutVolume.sbVolume.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The provider gets the progress plus one; for example, seek position 0 sets
                    // volume 1.
                    playingScene?.setSceneVolume(progress + 1)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            }
        )
        dialogBinding.switchKeepScreenOn.setChecked(isKeepScreenOn)
        dialogBinding.switchAutoPlay.setChecked(isAutoPlay)
        dialogBinding.switchBreathSound.setChecked(isSoundEffectOpen)
        dialogBinding.switchVibrator.setChecked(isVibratorOpen)
        dialogBinding.switchKeepScreenOn.setCheckedChangeListener {
                _, isChecked ->
            isKeepScreenOn = isChecked
        }
        dialogBinding.switchAutoPlay.setCheckedChangeListener { _, isChecked ->
            isAutoPlay = isChecked
            sp.edit { putBoolean("SP_KEY_BREATH_AUTO_PLAY", isAutoPlay) }
        }
        dialogBinding.switchBreathSound.setCheckedChangeListener { _, isChecked ->
            isSoundEffectOpen = isChecked
            sp.edit { putBoolean("SP_KEY_BREATH_SOUND_EFFECT", isSoundEffectOpen) }
        }
        dialogBinding.switchVibrator.setCheckedChangeListener { _, isChecked ->
            isVibratorOpen = isChecked
            sp.edit { putBoolean("SP_KEY_BREATH_VIBRATOR", isVibratorOpen) }
        }
        DialogPlus
            .newDialog(this)
            .setContentHolder(ViewHolder(dialogBinding.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    /**
     * The dialog is built from the first data received, and later calls only show it again. It
     * opens at 77% of the screen height; for example, 1600 px gives 1232.
     */
    private fun showAlbumDialog(data: HashMap<TagListResponse.TAG, List<SceneInfo>>) {
        if (albumDialog == null) {
            albumDialog = AlbumListDialog(
                this, data,
                supportFragmentManager
            )
        }
        albumDialog?.run {
            showDialog((getScreenHeight(this@BreathActivity, false) * 0.77).toInt())
        }
    }

    /**
     * Acts only on MSG_COUNTER and only while STARTING, so a late message after finishing is
     * ignored. The current number is read back from the label: above zero it is lowered and
     * rescheduled one second later. At zero, scene audio resumes if auto-play is on and the first
     * inhale of the chosen mode begins. It returns true in every case, marking the message
     * handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_COUNTER -> {
                if (state == State.STARTING) {
                    // Parses the digit set by startBreath or by the previous tick.
                    val count = binding.tvBreathView.text.toString().trim().toInt()
                    if (count > 0) {
                        binding.tvBreathView.text = (count - 1).toString()
                        mHandler.sendEmptyMessageDelayed(MSG_COUNTER, 1000)
                    } else {
                        if (isAutoPlay) {
                            playingScene?.resumeScene()
                        }
                        mHandler.removeMessages(MSG_COUNTER)
                        if (is478Mode) {
                            changeState478(newState = State.INHALE)
                        } else {
                            changeStateNormal(newState = State.INHALE)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * One step of the normal cycle. Each step takes the uptime first and posts the next step at
     * that time plus the phase length, so INHALE (4 s) and EXHALE (5 s) loop until the handler is
     * cleared.
     */
    private fun changeStateNormal(newState: State) {
        LogUtil.d(TAG, "changeStateNormal: $newState")
        val time = SystemClock.uptimeMillis()
        when (newState) {
            State.IDLE -> {
                mHandler.removeCallbacksAndMessages(null)
                state = State.IDLE
                animatorSet.cancel()
            }

            State.INHALE -> {
                vibrate()
                // The label text changes only when the phase changes.
                if (state != State.INHALE) {
                    binding.tvBreathView.text = getString(R.string.tools_inhale)
                }
                state = State.INHALE
                zoomIn()
                playSoundEffect(R.raw.breath_in_4s)
                mHandler.postAtTime({
                    changeStateNormal(newState = State.EXHALE)
                }, time + NORMAL_INHALE_TIME)
            }

            State.EXHALE -> {
                vibrate()
                if (state != State.EXHALE) {
                    binding.tvBreathView.text = getString(R.string.tools_exhale)
                }
                state = State.EXHALE
                zoomOut(NORMAL_EXHALE_TIME)
                playSoundEffect(R.raw.breath_out_4s)
                // Counted when exhale begins, so the check below includes the breath now
                // finishing. With a target of 7, the seventh exhale schedules finishBreath 5 s
                // later instead of another inhale.
                breathCount++
                if (breathCount >= breathTargetCount) { // 达到目标完成次数
                    mHandler.postAtTime({
                        // Both calls run in one callback, after the last exhale has fully played
                        // out.
                        finishBreath()
                        changeStateNormal(newState = State.IDLE)
                    }, time + NORMAL_EXHALE_TIME)
                } else {
                    mHandler.postAtTime({
                        changeStateNormal(newState = State.INHALE)
                    }, time + NORMAL_EXHALE_TIME)
                }
            }

            else -> {}
        }
    }

    /**
     * Shrinks from full size and opacity to SCALE_MIN and half alpha over the given time, always
     * starting from 1.
     */
    private fun zoomOut(duration: Long) {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = duration
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.lottieView, "scaleX", 1f, SCALE_MIN),
            ObjectAnimator.ofFloat(binding.lottieView, "scaleY", 1f, SCALE_MIN),
            ObjectAnimator.ofFloat(binding.lottieView, "alpha", 1f, 0.5f)
        )
        animatorSet.start()
    }

    /**
     * Grows from SCALE_MIN and half alpha to full over NORMAL_INHALE_TIME; the 4-7-8 inhale is
     * also 4 s, so both modes share this method.
     */
    private fun zoomIn() {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = NORMAL_INHALE_TIME
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.lottieView, "scaleX", SCALE_MIN, 1f),
            ObjectAnimator.ofFloat(binding.lottieView, "scaleY", SCALE_MIN, 1f),
            ObjectAnimator.ofFloat(binding.lottieView, "alpha", 0.5f, 1f)
        )
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /**
     * Eases from the view's current scale and alpha back to the resting values in 500 ms, so
     * stopping mid-phase does not make the view jump.
     */
    private fun resetZoom() {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = 500
        binding.lottieView.run {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", scaleX, SCALE_MIN),
                ObjectAnimator.ofFloat(this, "scaleY", scaleY, SCALE_MIN),
                ObjectAnimator.ofFloat(this, "alpha", alpha, 0.5f)
            )
        }
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /**
     * Chains phases like changeStateNormal, with a HOLDING step between inhale and exhale: 4 s in,
     * 7 s hold, 8 s out. Nothing is animated during the hold, so the view stays at full size until
     * the exhale shrinks it.
     */
    private fun changeState478(newState: State) {
        LogUtil.d(TAG, "changeState478: $newState")
        val time = SystemClock.uptimeMillis()
        when (newState) {
            // Unlike the normal variant, this branch leaves the animator running.
            State.IDLE -> {
                mHandler.removeCallbacksAndMessages(null)
                state = State.IDLE
            }

            State.INHALE -> {
                vibrate()
                if (state != State.INHALE) {
                    binding.tvBreathView.text = getString(R.string.tools_inhale)
                }
                zoomIn()
                state = State.INHALE
                playSoundEffect(R.raw.breath_in_4s)
                mHandler.postAtTime({
                    changeState478(newState = State.HOLDING)
                }, time + _478_INHALE_TIME)
            }

            State.HOLDING -> {
                vibrate()
                if (state != State.HOLDING) {
                    binding.tvBreathView.text = getString(R.string.tools_hold_breath)
                }
                state = State.HOLDING
                playSoundEffect(R.raw.breath_hold_4s)
                mHandler.postAtTime({
                    changeState478(newState = State.EXHALE)
                }, time + _478_HOLDING_TIME)
            }

            State.EXHALE -> {
                vibrate()
                if (state != State.EXHALE) {
                    binding.tvBreathView.text = getString(R.string.tools_exhale)
                }
                zoomOut(_478_EXHALE_TIME)
                state = State.EXHALE
                playSoundEffect(R.raw.breath_out_4s)
                // Counted the same way as in normal mode; for example, a 5-minute target of 15
                // ends about 15 × 19 s = 285 s after the countdown.
                breathCount++
                if (breathCount >= breathTargetCount) { // 达到目标完成次数
                    mHandler.postAtTime({
                        finishBreath()
                        changeState478(newState = State.IDLE)
                    }, time + _478_EXHALE_TIME)
                } else {
                    mHandler.postAtTime({
                        changeState478(newState = State.INHALE)
                    }, time + _478_EXHALE_TIME)
                }
            }

            else -> {}
        }
    }

    /**
     * A 40 ms pulse at the start of each phase, when enabled.
     */
    private fun vibrate() {
        if (isVibratorOpen) {
            vibrator.vibrate(40)
        }
    }

    /**
     * Each call replaces the player's media with the new clip and restarts playback; it does
     * nothing when sound is off or while the player is released.
     */
    private fun playSoundEffect(resId: Int) {
        if (!isSoundEffectOpen) return
        exoPlayer?.setMediaSource(buildMediaSource(resId))
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    /**
     * Turns a raw resource id into a resource URI, opens and closes a RawResourceDataSource on it,
     * and passes that source's URI to a progressive source read through DefaultDataSourceFactory,
     * with TAG as the user agent.
     */
    private fun buildMediaSource(resId: Int): MediaSource {
        val windowDataSourceFactory =
            RawResourceDataSource.buildRawResourceUri(resId)
        val dataSource = RawResourceDataSource(this).apply {
            open(DataSpec(windowDataSourceFactory))
        }
        val factory = DefaultDataSourceFactory(this, TAG)
        val uri = dataSource.uri!!
        dataSource.close()
        return ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
    }

    /**
     * Paired with releasePlayer through onStart and onStop, so a new player is built each time the
     * screen becomes visible.
     */
    private fun initPlayer() {
        exoPlayer = SimpleExoPlayer.Builder(this).build()
    }

    private fun releasePlayer() {
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onStart() {
        super.onStart()
        initPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun setStateBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.ivBack)
    }

    /**
     * Clears pending countdown and phase callbacks so none of them runs after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
}
