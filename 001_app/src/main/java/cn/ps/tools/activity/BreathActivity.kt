/*
 * Runs a timed guided-breathing session. The user picks a number of minutes on a wheel, which sets
 * a cycle count. A countdown then drives one of two state machines: a 4-7-8 one (inhale, hold,
 * exhale) or a shorter inhale/exhale one. Each state change vibrates, relabels the screen,
 * animates the Lottie view between 0.7 and 1.0 scale, plays a raw sound through ExoPlayer and
 * posts the next step on one main Handler at a fixed uptime offset. The field `state` is shared by
 * the countdown, both state machines and stopBreathing, and clearing that Handler is what halts a
 * running session.
 */
package cn.ps.tools.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.transition.D_2
import auth.AuthClient
import binding.BaseBinding
import app.activity.support.BreathClickListener
import breath.BreathState
import app.activity.support.BreathStepRunnable
import cn.ps.asmr.R
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.Stats
import cn.ps.common.service.IPlayingSceneProvider
import cn.ps.common.widget.MLTextView
import cn.ps.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.ps.common.widget.wheelview.widget.WheelView
import cn.ps.tools.viewmodel.BreathViewModel
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jeremyliao.liveeventbus.LiveEventBus
import config.ApiConfig
import databinding.BreathBinding
import app.scene2.SceneListDialogController
import app.handler.ApiHolder
import app.notify.NotificationHelper
import res.ColorResolver
import app.rx.SchedulerMaybeTransformer
import app.scene.SceneManagerHolder
import storage.getSharedPrefString
import app.util2.AndroidUtils
import track.PageTracker
import ui.ViewUtils
import app.common.LogUtil
import app.common.SessionManager

/**
 * Routed activity that is also the Handler.Callback for its own countdown messages.
 */
@Route(path = "/tools/breath")
class BreathActivity : BaseActivity<BreathBinding>(), Handler.Callback {
    /**
     * Each animation method replaces this set rather than reusing it, and cancels the previous one
     * first, so two scale animations never run on the Lottie view at once.
     */
    var animatorSet = AnimatorSet()
    /**
     * Chooses which state machine handleMessage enters and which formula updateCycleCount uses. It
     * is loaded from preferences in initData.
     */
    var is478Mode = false
    /**
     * Must be assigned before setKeepScreenOn is called, because that method writes the flag back
     * here.
     */
    lateinit var prefs: SharedPreferences
    lateinit var vibrator: Vibrator

    /**
     * Built on first use with this activity as its callback. `what` messages reach handleMessage,
     * while posted runnables run directly. Every pending step lives here, so
     * removeCallbacksAndMessages(null) stops a session.
     */
    private val mainHandler by lazy {
        Handler(this)
    }
    /**
     * Incremented on each exhale and compared with totalCycles to decide whether the next step
     * continues the session or finishes it.
     */
    var cycleCount = 0
    var player: SimpleExoPlayer? = null
    var helper: SceneListDialogController? = null
    var minutes = 0

    /**
     * Filled by ARouter injection in init. It stays null if the route resolves nothing, so every
     * use is null-checked.
     */
    @JvmField
    @Autowired(name = "/audioSceneParams/playingScene")
    var playingSceneProvider: IPlayingSceneProvider? = null

    /**
     * Number of breathing cycles for the chosen minutes. It stays zero until the wheel reports a
     * selection.
     */
    var totalCycles = 0

    val numberItems = ArrayList<String>()
    var autoPlay = true
    var soundEffectEnabled = true
    var vibratorEnabled = true

    val viewModel: BreathViewModel by viewModels()
    private var keepScreenOn = true

    /**
     * Starts as IDLE. STARTING marks the countdown phase that handleMessage reacts to.
     */
    var state = BreathState.IDLE

    /**
     * Runs during construction, so the provider is set before any lifecycle callback.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        AuthClient.fitStatusBar(this, binding.ivBack)
    }

    /**
     * Reads the saved switches first, because setKeepScreenOn needs prefs. It then wires the
     * views, the minutes wheel, the scene-dialog events, the player and the vibrator.
     */
    override fun initData() {
        prefs = getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
        is478Mode = prefs.getBoolean("BREATH_478_MODE", false)
        autoPlay = prefs.getBoolean("SP_KEY_BREATH_AUTO_PLAY", true)
        soundEffectEnabled = prefs.getBoolean("SP_KEY_BREATH_SOUND_EFFECT", true)
        vibratorEnabled = prefs.getBoolean("SP_KEY_BREATH_VIBRATOR", true)
        setKeepScreenOn(prefs.getBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", true))
        // Starts the Lottie view at the same resting scale that the exhale and stop animations
        // return to.
        binding.lottieBreath.let {
            it.scaleX = 0.7f
            it.scaleY = 0.7f
        }
        binding.llStart.setOnClickListener(BreathClickListener(this, 0))
        a_2.x(binding.ivBackground, this, null, R.drawable.asmr_rotate_ring, 90, 3)
        binding.ivSettings.setOnClickListener(BreathClickListener(this, 1))
        binding.llMode.setOnClickListener(BreathClickListener(this, 2))
        binding.ivBack.setOnClickListener(BreathClickListener(this, 3))
        binding.ivScene.setOnClickListener(BreathClickListener(this, 4))
        binding.ivStop.setOnClickListener(BreathClickListener(this, 5))

        (1..15).forEach {
            numberItems.add("$it")
        }
        // The wheel offers "1" to "15". Each selection parses the item back into minutes and
        // recomputes totalCycles, so the count always follows the visible choice.
        val wheelViewStyle = WheelView.WheelViewStyle()
        wheelViewStyle.backgroundColor = Color.TRANSPARENT
        wheelViewStyle.selectedTextColor = ColorResolver.resolve(this, R.color.color_FEFFFFFF)
        wheelViewStyle.textSize = 24
        wheelViewStyle.selectedTextSize = 36
        wheelViewStyle.textColor = ColorResolver.resolve(this, R.color.color_7FFFFFFF)
        binding.wheelMinutes.let {
            it.setSelection(3)
            it.setSkin(WheelView.Skin.None)
            it.setStyle(wheelViewStyle)
            it.setWheelAdapter(ArrayWheelAdapter(this))
            it.setWheelData(numberItems)
            it.setOnWheelItemSelectedListener { _, data ->
                minutes = data.toString().toInt()
                updateCycleCount()
            }
        }

        // Both observers are bound to this activity's lifecycle and forward to helper only when it
        // has been set; otherwise the event is dropped.
        LiveEventBus.get("EVENT_DISMISS_SCENE_DIALOG", String::class.java).observe(this) {
            helper?.onResult(it)
        }
        LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java).observe(this) {
            helper?.onGetSceneInfo(it)
        }
        // A single player is reused for every sound; playRawSound swaps its media source each
        // time.
        player = SimpleExoPlayer.Builder(this).build()
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // When notifications are off, a dialog offers to open this app's notification settings, so
        // the end-of-session notification can appear.
        if (!NotificationHelper.areNotificationsEnabled(this)) {
            NotificationHelper.createSimpleActivityDialog(
                "开启呼吸通知",
                "为了确保呼吸完成后能够及时通知您\n请开启通知权限",
                "允许",
                false,
                ""
            ) {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                )
            }.show(supportFragmentManager, "BreathActivity")
        }

        ViewUtils.execute(null, PageTracker("Breath"), null)
    }

    /**
     * Grows the view from 0.7 to 1.0 scale and fades alpha from 0.5 to 1.0 over 4000 ms. This
     * matches the 4-second delay that both state machines post after INHALE.
     */
    fun animateInhale() {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = 4_000L
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleX", 0.7f, 1f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleY", 0.7f, 1f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "alpha", 0.5f, 1f)
        )
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /**
     * Reverses the inhale animation over the given duration: 8000 ms in 4-7-8 mode and 5000 ms in
     * normal mode, each equal to the delay posted after EXHALE.
     */
    fun animateExhale(duration: Long) {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = duration
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleX", 1f, 0.7f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleY", 1f, 0.7f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "alpha", 1f, 0.5f)
        )
        animatorSet.start()
    }

    /**
     * In 4-7-8 mode one cycle is counted per 20 seconds, so 4 minutes gives 240 / 20 = 12.
     * Otherwise seven cycles are counted per minute, so 4 minutes gives 28. Integer division drops
     * any remainder.
     */
    fun updateCycleCount() {
        totalCycles = if (is478Mode) {
            minutes * 60 / 20
        } else {
            minutes * 7
        }
        binding.tvCycles.text = String.format(getString(R.string.result_message), totalCycles)
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. missingId always
     * holds the ID being checked, so when a lookup returns null the exception names the first
     * absent view. The three Guidelines are only checked, not stored in the binding.
     */
    override fun createBinding(): BaseBinding {
        val view = layoutInflater.inflate(2131558585, null, false)
        var missingId = 2131362089
        if (ViewUtils.findChildViewById<Guideline>(2131362089, view) != null) {
            missingId = 2131362096
            if (ViewUtils.findChildViewById<Guideline>(2131362096, view) != null) {
                missingId = 2131362097
                if (ViewUtils.findChildViewById<Guideline>(2131362097, view) != null) {
                    missingId = 2131362139
                    val ivBack = ViewUtils.findChildViewById<ImageView>(2131362139, view)
                    if (ivBack != null) {
                        missingId = 2131362141
                        val ivBackground = ViewUtils.findChildViewById<ImageView>(2131362141, view)
                        if (ivBackground != null) {
                            missingId = 2131362160
                            val ivStop = ViewUtils.findChildViewById<ImageView>(2131362160, view)
                            if (ivStop != null) {
                                missingId = 2131362191
                                val ivSettings = ViewUtils.findChildViewById<ImageView>(2131362191, view)
                                if (ivSettings != null) {
                                    missingId = 2131362198
                                    val ivScene = ViewUtils.findChildViewById<ImageView>(2131362198, view)
                                    if (ivScene != null) {
                                        missingId = 2131362246
                                        val llStart = ViewUtils.findChildViewById<LinearLayout>(2131362246, view)
                                        if (llStart != null) {
                                            missingId = 2131362248
                                            val llMode = ViewUtils.findChildViewById<LinearLayout>(2131362248, view)
                                            if (llMode != null) {
                                                missingId = 2131362318
                                                val lottieBreath =
                                                    ViewUtils.findChildViewById<LottieAnimationView>(2131362318, view)
                                                if (lottieBreath != null) {
                                                    missingId = 2131362510
                                                    val tvMinutes =
                                                        ViewUtils.findChildViewById<TextView>(2131362510, view)
                                                    if (tvMinutes != null) {
                                                        missingId = 2131362543
                                                        val tvCycles =
                                                            ViewUtils.findChildViewById<TextView>(2131362543, view)
                                                        if (tvCycles != null) {
                                                            missingId = 2131362547
                                                            val tvState =
                                                                ViewUtils.findChildViewById<MLTextView>(2131362547, view)
                                                            if (tvState != null) {
                                                                missingId = 2131362749
                                                                val wheelMinutes =
                                                                    ViewUtils.findChildViewById<WheelView<*>>(
                                                                        2131362749,
                                                                        view
                                                                    )
                                                                if (wheelMinutes != null) {
                                                                    return BreathBinding(
                                                                        view as ConstraintLayout,
                                                                        ivBack,
                                                                        ivBackground,
                                                                        ivStop,
                                                                        ivSettings,
                                                                        ivScene,
                                                                        llStart,
                                                                        llMode,
                                                                        lottieBreath,
                                                                        tvMinutes,
                                                                        tvCycles,
                                                                        tvState,
                                                                        wheelMinutes
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the ID is turned into its resource name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * 4-7-8 cycle: INHALE posts its next step after 4 s, HOLDING after 7 s and EXHALE after 8 s,
     * each timed from the uptime read on entry. IDLE drops every pending step, and STARTING does
     * nothing here.
     */
    fun changeState478(newState: BreathState) {
        LogUtil.logDebug("BreathActivity", "changeState478: $newState")
        // Read before sounds and animations start, so their cost does not stretch the step.
        // postAtTime uses this same uptime clock.
        val uptimeMillis = SystemClock.uptimeMillis()
        when (newState) {
            BreathState.IDLE -> {
                getHandler().removeCallbacksAndMessages(null)
                state = newState
            }

            BreathState.STARTING -> {}
            BreathState.INHALE -> {
                vibrateTick()
                // The label is rewritten only when the state actually changes.
                if (state != newState) {
                    binding.tvState.text = getString(R.string.text4)
                }
                animateInhale()
                state = newState
                playRawSound(R.raw.inhale)
                getHandler().postAtTime(BreathStepRunnable(this, 4), uptimeMillis + 4_000L)
            }

            BreathState.HOLDING -> {
                vibrateTick()
                if (state != newState) {
                    binding.tvState.text = getString(R.string.text5)
                }
                state = newState
                playRawSound(R.raw.pause)
                getHandler().postAtTime(BreathStepRunnable(this, 0), uptimeMillis + 7_000L)
            }

            BreathState.EXHALE -> {
                vibrateTick()
                if (state != newState) {
                    binding.tvState.text = getString(R.string.text1)
                }
                animateExhale(8_000L)
                state = newState
                playRawSound(R.raw.exhale)
                // The cycle is counted when its exhale begins. With totalCycles at 0, the first
                // exhale already passes the test, so the session finishes after one cycle. Both
                // branches wait the full 8 s so the exhale animation can complete.
                if (++cycleCount >= totalCycles) {
                    getHandler().postAtTime(BreathStepRunnable(this, 5), uptimeMillis + 8_000L)
                } else {
                    getHandler().postAtTime(BreathStepRunnable(this, 6), uptimeMillis + 8_000L)
                }
            }
        }
    }

    /**
     * Two-phase cycle without a hold: INHALE, then EXHALE, with steps posted after 4 s and 5 s.
     * HOLDING and STARTING are ignored. Unlike the 4-7-8 IDLE branch, IDLE here also cancels the
     * running animation.
     */
    fun changeStateNormal(newState: BreathState) {
        LogUtil.logDebug("BreathActivity", "changeStateNormal: $newState")
        val uptimeMillis = SystemClock.uptimeMillis()
        when (newState) {
            BreathState.IDLE -> {
                getHandler().removeCallbacksAndMessages(null)
                state = newState
                animatorSet.cancel()
            }

            BreathState.STARTING -> {}
            BreathState.INHALE -> {
                vibrateTick()
                if (state != newState) {
                    binding.tvState.text = getString(R.string.text4)
                }
                state = newState
                animateInhale()
                playRawSound(R.raw.inhale)
                getHandler().postAtTime(BreathStepRunnable(this, 1), uptimeMillis + 4_000L)
            }

            BreathState.HOLDING -> {}
            BreathState.EXHALE -> {
                vibrateTick()
                if (state != newState) {
                    binding.tvState.text = getString(R.string.text1)
                }
                state = newState
                animateExhale(5_000L)
                playRawSound(R.raw.exhale)
                // Example: with totalCycles at 28, the 28th exhale posts the finishing step
                // instead of another cycle.
                if (++cycleCount >= totalCycles) {
                    getHandler().postAtTime(BreathStepRunnable(this, 2), uptimeMillis + 5_000L)
                } else {
                    getHandler().postAtTime(BreathStepRunnable(this, 3), uptimeMillis + 5_000L)
                }
            }
        }
    }

    /**
     * Ends a session from any state. The shrink starts from the view's current scale and alpha so
     * it does not jump; then state becomes IDLE and all pending steps are dropped. Only when
     * `cancelled` is false does it pause the scene, vibrate, notify and report. The UI reset at
     * the end happens either way.
     */
    fun stopBreathing(cancelled: Boolean) {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.duration = 500L
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleX", binding.lottieBreath.scaleX, 0.7f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "scaleY", binding.lottieBreath.scaleY, 0.7f),
            ObjectAnimator.ofFloat(binding.lottieBreath, "alpha", binding.lottieBreath.alpha, 0.5f)
        )
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
        state = BreathState.IDLE
        getHandler().removeCallbacksAndMessages(null)
        if (!cancelled) {
            SceneManagerHolder.instance.pauseLocalScene()
            // The pattern is a 0 ms wait, then 1000 ms of vibration; repeat index -1 plays it
            // once.
            vibrator.vibrate(longArrayOf(0, 1000), -1)
            AndroidUtils.showCompleteNotification(this, "breath", minutes * 60)
            // The reported duration is the chosen length, so 10 minutes gives 600 seconds.
            val seconds = minutes * 60
            val sceneId = if (playingSceneProvider != null) playingSceneProvider!!.getSceneId() else null
            if (SessionManager.isLoggedIn()) {
                // The scene ID and the "scene" type are sent only when a playing scene is known;
                // otherwise both are null.
                val request = if (sceneId == null) {
                    Stats.Request(seconds, null, null, "breath")
                } else {
                    Stats.Request(seconds, sceneId, "scene", "breath")
                }
                if (ApiConfig.baseUrl.isNullOrBlank()) {
                    // The stored host is read, but the default host is always used.
                    val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    host?.length
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                // Runs on the schedulers set by SchedulerMaybeTransformer. No callbacks are passed
                // to subscribe, so the response is not used here.
                AndroidUtils.toObservable(ApiHolder.instance.service.reportStats(request))
                    .compose(SchedulerMaybeTransformer())
                    .subscribe()
            }
        }
        binding.tvState.text = ""
        D_2.o(binding.llStart, true)
        D_2.o(binding.ivStop, false)
        D_2.o(binding.ivScene, true)
        // Shows the cycle count again for the current wheel choice.
        binding.tvCycles.text = String.format(getString(R.string.result_message), totalCycles)
        D_2.o(binding.tvCycles, true)
        D_2.o(binding.wheelMinutes, true)
        D_2.o(binding.tvMinutes, true)
    }

    fun getHandler(): Handler {
        return mainHandler
    }

    /**
     * Does nothing when sounds are off or the player has been released. The raw data source is
     * opened only to resolve the resource URI and is closed before playback. The player's previous
     * source is replaced, so a new sound cuts off one that is still playing.
     */
    fun playRawSound(breathIn: Int) {
        if (soundEffectEnabled) {
            player?.let {
                val dataSource = RawResourceDataSource(this)
                dataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(breathIn)))
                val dataSourceFactory = DefaultDataSourceFactory(this, "BreathActivity")
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(
                        dataSource.uri!!
                    )
                )
                dataSource.close()
                it.setMediaSource(mediaSource)
            }
            player?.prepare()
            player?.play()
        }
    }

    /**
     * Applies the window flag and writes the same value to preferences, so the choice survives
     * restarts.
     */
    fun setKeepScreenOn(keepScreenOn: Boolean) {
        this.keepScreenOn = keepScreenOn
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val edit = prefs.edit()
            edit.putBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", true)
            edit.apply()
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val edit = prefs.edit()
            edit.putBoolean("SP_KEY_BREATH_KEEP_SCREEN_ON", false)
            edit.apply()
        }
    }

    /**
     * Drives the countdown. While state is STARTING, each what-0 message reads the number shown in
     * tvState, shows one less and schedules itself a second later. When the shown number is 0, it
     * starts the scene if auto-play is on and enters INHALE of the chosen mode. It returns true
     * for every message, so nothing else handles them.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 0 && state == BreathState.STARTING) {
            val text = binding.tvState.text
            // The label must hold only a number here; any other text makes toInt throw.
            val data = text.toString().trim().toInt()
            if (data > 0) {
                binding.tvState.text = (data - 1).toString()
                getHandler().sendEmptyMessageDelayed(0, 1000L)
                return true
            }
            if (autoPlay && playingSceneProvider != null) {
                playingSceneProvider!!.play()
            }
            // Removes any other queued countdown message, so the countdown cannot restart the
            // session.
            getHandler().removeMessages(0)
            if (is478Mode) {
                changeState478(BreathState.INHALE)
            } else {
                changeStateNormal(BreathState.INHALE)
            }
        }
        return true
    }

    /**
     * Nulls the player after release so later playRawSound calls do nothing, and clears the
     * Handler so no step runs against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
        player = null
        vibrator.cancel()
        getHandler().removeCallbacksAndMessages(null)
    }

    /**
     * A short 40 ms pulse marks each phase change, and it is skipped when vibration is turned off.
     */
    fun vibrateTick() {
        if (vibratorEnabled) {
            vibrator.vibrate(40L)
        }
    }

    companion object {
        const val defaultCount = 0
    }
}
