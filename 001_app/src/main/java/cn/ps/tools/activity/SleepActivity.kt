/*
 * Runs a sleep or nap alarm screen. The user picks a wake time on the alarm view and starts a
 * session, and a handler tick every second redraws the countdown until it reaches zero, then sets
 * off the alarm. Settings (mute, volume, vibration, turn-over-to-close and mode) are held both in
 * fields and in the SP_NAME_TOOLS preferences. Mode and sleeping state reach the alarm view
 * through two LiveData objects. The accelerometer keeps isFlat current, so the alarm can stay
 * silent when the phone lies face down.
 */
package cn.ps.tools.activity

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.Stats
import cn.ps.common.service.IPlayingSceneProvider
import cn.ps.tools.R
import cn.ps.tools.viewmodel.SleepViewModel
import cn.ps.tools.widget.AlarmView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jeremyliao.liveeventbus.LiveEventBus

import app.activity.support.SleepLiveDataObserver
import app.activity.support.SleepActionListener

import databinding.SleepBinding
import databinding.SceneEventObserver

import java.util.Calendar

import app.scene.SceneController
import app.scene2.SceneListDialogController

import prefs.getSharedPrefString
import common.acquireWakeLock
import common.getPendingIntentFlags
import common.padTwoDigits
import app.common.StringTranslator
import app.common.SessionManager
import app.common.AppStateHolder
import common.PlayerProvider
import api.ApiClient
import net.RequestWrapper
import app.notify.NotificationHelper
import rx.SchedulerTransformer
import callback.DialogAction
import event.PageEvent
import player.vibrationManager
import app.player.PlayerStateListener
import app.context.AppUiUtils
import config.ApiConfig
import auth.AuthClient

/**
 * Sleep and nap alarm screen.
 */
@Suppress(
    "DEPRECATION"
)
/**
 * The activity is its own Handler callback for the one-second tick and its own accelerometer
 * listener.
 */
@Route(path = "/tools/sleep")
class SleepActivity : BaseActivity<SleepBinding>(), Handler.Callback, SensorEventListener {
    /**
     * Set by the ARouter inject call in init. SleepPlayingSceneSeekBarListener checks it for null
     * before each use.
     */
    @Autowired(name = "/audioSceneParams/playingScene")
    @JvmField
    var playingSceneProvider: IPlayingSceneProvider? = null
    /**
     * Starts true and stays true until the first sensor event. It becomes false only when the
     * accelerometer's z value is -9 or lower.
     */
    private var isFlat = true
    private var muted = false
    private var turnOverClose: Boolean = false
    /**
     * Set by the seek bar listeners as progress × 0.01, and read back by them when a drag ends.
     */
    @JvmField
    var volume: Float = 0F
    /**
     * Starts null, so the first setVibrate call in initData always counts as a change and writes
     * the preference.
     */
    @JvmField
    var vibrate: Boolean? = null
    lateinit var preferences: SharedPreferences
    /**
     * The countdown length taken when a sleep or nap starts. It is later uploaded in seconds as
     * the session length.
     */
    private var remainingMillis = 0L
    private var sleeping: Boolean = false
    private var sleepMode: String? = null
    /**
     * Passes its messages to handleMessage on this activity, which drives the once-a-second tick.
     */
    private val handler = Handler(this@SleepActivity)
    private var sensorManager: SensorManager? = null
    /**
     * These two LiveData objects feed the alarm view's observers, which initData attaches with
     * observeForever.
     */
    private val sleepingLiveData = MutableLiveData<Boolean>()
    private val modeLiveData = MutableLiveData<String>()
    private var sleepTimeStr: String? = null
    var stateHolder: SceneListDialogController? = null
    private val viewModel by viewModels<SleepViewModel>()

    init {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        AuthClient.setup(this, binding.ivBack)
    }

    // Inflates the layout and binds its views; throws if a required view is missing
    override fun createBinding(): ViewBinding {
        // Each id is assigned before its lookup. When a lookup fails and leaves run, id still
        // names the missing view, and the exception below reports that view. The four Guideline
        // views are only checked for presence and are not kept.
        val view = layoutInflater.inflate(2131558588, null, false)
        var id = 2131361867
        run {
            val alarmView = AppUiUtils.findChildViewById(id, view) as AlarmView? ?: return@run
            id = 2131362096
            AppUiUtils.findChildViewById(id, view) as Guideline? ?: return@run
            id = 2131362097
            AppUiUtils.findChildViewById(id, view) as Guideline? ?: return@run
            id = 2131362098
            AppUiUtils.findChildViewById(id, view) as Guideline? ?: return@run
            id = 2131362099
            AppUiUtils.findChildViewById(id, view) as Guideline? ?: return@run
            id = 2131362139
            val ivBack = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362141
            val ivBackground = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362191
            val ivEdit = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362199
            val ivStartNap = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362200
            val ivStartSleep = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362220
            val ivStop = AppUiUtils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131362241
            val llSetting = AppUiUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = 2131362256
            val llSleeping = AppUiUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = 2131362257
            val tvCountdown = AppUiUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131362287
            val llReset = AppUiUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = 2131362294
            val llTime = AppUiUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = 2131362575
            val tvSleepInfo = AppUiUtils.findChildViewById(id, view) as TextView? ?: return@run
            return SleepBinding(
                view as ConstraintLayout, alarmView, ivBack, ivBackground, ivEdit, ivStartNap,
                ivStartSleep, ivStop, llSetting, llSleeping, tvCountdown, llReset, llTime, tvSleepInfo
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        androidx.appcompat.app.a_2.x(binding.ivBackground, this, null, 2131624134, 90, 5)
        binding.ivBack.setOnClickListener(SleepActionListener(this, 2))
        binding.llReset.setOnClickListener(SleepActionListener(this, 3))
        binding.llSetting.setOnClickListener(SleepActionListener(this, 4))
        binding.llTime.setOnClickListener(SleepActionListener(this, 5))
        binding.ivEdit.setOnClickListener(SleepActionListener(this, 6))
        // Seeds the ViewModel's LiveData with the view's current selection, then hands that
        // LiveData to the view. Later selections are therefore stored in the ViewModel.
        viewModel.liveData.setValue(binding.alarmView.selectedCalendar.value)
        binding.alarmView.selectedCalendar = viewModel.liveData
        // Each new selected time redraws the countdown at once, without waiting for the next tick.
        binding.alarmView.selectedCalendar.observe(this) {
            refreshCountdown()
        }
        val alarmView = binding.alarmView
        alarmView.modeObservable = modeLiveData
        alarmView.isSleepingObservable = sleepingLiveData
        // observeForever keeps these observers active whatever state this activity's lifecycle is
        // in.
        modeLiveData.observeForever(alarmView.modeObserver)
        sleepingLiveData.observeForever(alarmView.sleepingObserver)
        binding.ivStartSleep.setOnClickListener(SleepActionListener(this, 7))
        binding.ivStartNap.setOnClickListener(SleepActionListener(this, 0))
        binding.ivStop.setOnClickListener(SleepActionListener(this, 1))
        // SleepLiveDataObserver handles each bus event, told apart by the integer code. These
        // observers follow this activity's lifecycle.
        LiveEventBus.get("EVENT_DISMISS_SCENE_DIALOG", String::class.java).observe(
            this, SleepLiveDataObserver(
                this, 1
            )
        )
        LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java).observe(
            this, SleepLiveDataObserver(
                this, 2
            )
        )
        LiveEventBus.get("NAP_TIME_STR", String::class.java).observe(
            this, SleepLiveDataObserver(
                this, 0
            )
        )
        LiveEventBus.get("sleep_again", String::class.java).observe(
            this, SleepLiveDataObserver(
                this, 3
            )
        )
        // Must be assigned before the setters below, because each of them edits preferences;
        // reading the lateinit property earlier throws. The fields start at false, 0 and null, so
        // a stored value that differs from the default is written back unchanged.
        preferences = getSharedPreferences("SP_NAME_TOOLS", 0)
        setMuted(preferences.getBoolean("SP_KEY_ALARM_SETTING_MUTE", false))
        setVolume(preferences.getFloat("SP_KEY_ALARM_VOLUME", 0f))
        setVibrate(preferences.getBoolean("SP_KEY_ALARM_SETTING_VIBRATOR", true))
        setTurnOverClose(
            preferences.getBoolean(
                "SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE", false
            )
        )
        // sleepMode starts null, so this first call always publishes the mode and picks the
        // matching start button.
        setSleepMode(preferences.getString("SP_KEY_SLEEP_MODE", "sleepMode_sleep"))
        if (!NotificationHelper.areNotificationsEnabled(this)) {
            NotificationHelper.createSimpleActivityDialog(
                "开启睡眠通知",
                "为了确保睡眠完成后能够及时通知您\n请开启通知权限", "允许", false,
                "",
                DialogAction(this, 12)
            ).show(supportFragmentManager, "SleepActivity")
        }
        AppUiUtils.handleUiAction(null, PageEvent("Sleep"), null)
        // Starts the tick loop. handleMessage re-posts the same message every second until
        // onDestroy removes it.
        handler.sendEmptyMessageDelayed(0, 1000L)
        val aces = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager = aces
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Registers for the accelerometer events that keep isFlat current; onDestroy unregisters
        // the listener.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Writes the preference only when the value changes, then stores the field. setTurnOverClose,
     * setVibrate and setVolume follow the same pattern.
     */
    fun setMuted(muted: Boolean) {
        if (this.muted != muted) {
            preferences.edit {
                putBoolean("SP_KEY_ALARM_SETTING_MUTE", muted)
            }
        }
        this.muted = muted
    }

    /**
     * Maps any of the nap or sleep row views to a mode; clicks from other ids change nothing. The
     * chosen row gets shape_bottom_right_bg. The sleep mode shows curClockView and the nap mode
     * shows nextClockView.
     */
    fun onModeSelected(view: View, f_: SceneEventObserver) {

        when (view.id) {
            R.id.clNap, R.id.tvNap, R.id.ivNap -> {
                f_.clSleep.setBackgroundResource(R.drawable.shape_bottom_left_right_bg)
                f_.clNap.setBackgroundResource(R.drawable.shape_bottom_right_bg)
                f_.curClockView.visibility = View.GONE
                f_.nextClockView.visibility = View.VISIBLE
                setSleepMode("sleepMode_nap")
            }

            R.id.tvSleep, R.id.ivSleep, R.id.clSleep -> {
                f_.clSleep.setBackgroundResource(R.drawable.shape_bottom_right_bg)
                f_.clNap.setBackgroundResource(R.drawable.shape_bottom_left_right_bg)
                f_.curClockView.visibility = View.VISIBLE
                f_.nextClockView.visibility = View.GONE
                setSleepMode("sleepMode_sleep")
            }
        }
    }

    /**
     * When the mode changes, it persists the mode, publishes it (null is sent as an empty string)
     * and shows the matching start button. Any value other than sleepMode_sleep shows the nap
     * button.
     */
    fun setSleepMode(sleepMode: String?) {
        if (this.sleepMode != sleepMode) {
            preferences.edit {
                putString("SP_KEY_SLEEP_MODE", sleepMode)
            }
            modeLiveData.setValue(sleepMode ?: "")
            if (sleepMode == "sleepMode_sleep") {
                binding.ivStartSleep.visibility = View.VISIBLE
                binding.ivStartNap.visibility = View.GONE
            } else {
                binding.ivStartSleep.visibility = View.GONE
                binding.ivStartNap.visibility = View.VISIBLE
            }
        }
        this.sleepMode = sleepMode
    }

    /**
     * When the state changes, it tells the alarm view. It then swaps the start, setting and info
     * views for the stop button and countdown, or the reverse, restoring the start button that
     * matches sleepMode. Passing the current value changes no views.
     */
    fun setSleeping(sleeping: Boolean) {
        if (this.sleeping != sleeping) {
            sleepingLiveData.setValue(sleeping)
            if (sleeping) {
                binding.ivStartSleep.visibility = View.GONE
                binding.ivStartNap.visibility = View.GONE
                binding.ivStop.visibility = View.VISIBLE
                binding.llSleeping.visibility = View.VISIBLE
                binding.tvSleepInfo.visibility = View.GONE
                binding.llTime.visibility = View.GONE
            } else {
                if (sleepMode == "sleepMode_sleep") {
                    binding.ivStartSleep.visibility = View.VISIBLE
                    binding.ivStartNap.visibility = View.GONE
                } else {
                    binding.ivStartSleep.visibility = View.GONE
                    binding.ivStartNap.visibility = View.VISIBLE
                }
                binding.ivStop.visibility = View.GONE
                binding.llSleeping.visibility = View.GONE
                binding.tvSleepInfo.visibility = View.VISIBLE
                binding.llTime.visibility = View.VISIBLE
            }
        }
        this.sleeping = sleeping
    }

    fun setTurnOverClose(turnOverClose: Boolean) {
        if (this.turnOverClose != turnOverClose) {
            preferences.edit {
                putBoolean("SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE", turnOverClose)
            }
        }
        this.turnOverClose = turnOverClose
    }

    fun setVibrate(vibrate: Boolean?) {
        if (this.vibrate != vibrate) {
            preferences.edit {
                putBoolean("SP_KEY_ALARM_SETTING_VIBRATOR", vibrate!!)
            }
        }
        this.vibrate = vibrate
    }

    fun setVolume(volume: Float) {
        if (this.volume != volume) {
            val editor = preferences.edit()
            editor.putFloat("SP_KEY_ALARM_VOLUME", volume)
            editor.apply()
        }
        this.volume = volume
    }

    /**
     * Takes the current countdown as the session length and stores the label and whole minutes
     * under the alarm preference keys. For example, 1,830,000 ms stores 30, because integer
     * division drops the remaining 30 seconds.
     */
    fun startNap() {
        remainingMillis = refreshCountdown()
        sleepTimeStr = "${remainingMillis / 60000L}分钟"
        preferences.edit {
            putString("SP_KEY_ALARM_SLEEP_STR", "小憩")
            putString("SP_KEY_ALARM_SLEEP_TIME_STR", sleepTimeStr)
        }
        setSleeping(true)
    }

    /**
     * Same as startNap except for the stored label.
     */
    fun startSleep() {
        remainingMillis = refreshCountdown()
        sleepTimeStr = "${remainingMillis / 60000L}分钟"
        preferences.edit {
            putString("SP_KEY_ALARM_SLEEP_STR", "睡眠")
            putString("SP_KEY_ALARM_SLEEP_TIME_STR", sleepTimeStr)
        }
        setSleeping(true)
    }

    /**
     * Before a session it measures up to the alarm view's realCalendar; during one, up to the
     * selected calendar value. It returns 0 when that calendar is null. Otherwise it returns the
     * target time minus the current time with milliseconds cleared, which can be negative. The
     * text views change only when the result is zero or more.
     */
    private fun refreshCountdown(): Long {
        val calendar = if (sleeping) binding.alarmView.selectedCalendar
            .value as Calendar? else binding.alarmView.realCalendar
        if (calendar == null) return 0L
        val calendar2 = Calendar.getInstance()
        calendar2[Calendar.MILLISECOND] = 0
        val timeInMillis: Long = calendar.timeInMillis - calendar2.timeInMillis
        if (timeInMillis >= 0L) {
            binding.tvCountdown.text =
                if (sleepMode == "sleepMode_sleep") {
                    // Example: 5,430,000 ms gives 90 total minutes, so hours 1, minutes 30, and
                    // 5430 % 60 = 30 seconds.
                    val totalMinutes = timeInMillis / 60000L
                    val minuteUnit = StringTranslator.translate(2131755407)
                    val hourUnit = StringTranslator.translate(2131755406)
                    val hours = totalMinutes / 60
                    val minutes = totalMinutes % 60
                    val seconds = timeInMillis / 1000L % 60
                    val format3 = String.format(
                        StringTranslator.translate(
                            R.string.sleepAlreadyAndEnd
                        ), "$hours$hourUnit", "$minutes$minuteUnit${seconds}秒"
                    )
                    binding.tvSleepInfo.text = format3
                    padTwoDigits(hours.toString()) + ":" + padTwoDigits(minutes.toString()) + ":" + padTwoDigits(
                        seconds.toString()
                    )
                } else {
                    val format3 = String.format(
                        StringTranslator.translate(
                            R.string.nice_to_meet_you
                        ),
                        calendar.get(Calendar.HOUR_OF_DAY)
                            .toString() + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(
                            Calendar.SECOND
                        )
                    )
                    binding.tvSleepInfo.text = format3
                    // Nap shows only minutes and seconds, with no hour split. For example,
                    // 1,500,000 ms gives i = 1500, which shows 25 and 0; naps longer than an hour
                    // show more than 59 minutes.
                    val i: Int = (timeInMillis / 1000).toInt()
                    val minutes3: String = padTwoDigits((i / 60).toString())
                    val minutes5 = padTwoDigits((i % 60).toString())
                    minutes3 + ":" + minutes5
                }
        }
        return timeInMillis
    }

    /**
     * Runs once a second. When a session's countdown reaches zero, it uploads the session length
     * (if logged in) and ends the session. It then stops scene playback, starts the alarm sound
     * and vibration, posts a notification and opens the sleep-notify screen. It always re-posts
     * itself, so ticking continues after the alarm.
     */
    override fun handleMessage(msg: Message): Boolean {
        val remaining: Long = refreshCountdown()
        // The setSleeping(false) call below means this branch runs once per session, because later
        // ticks see sleeping as false.
        if (sleeping && remaining <= 0L) {
            // Example: a session started with remainingMillis 1,800,000 reports 1800 seconds.
            val seconds = (remainingMillis / 1000).toInt()
            if (SessionManager.isLoggedIn()) {
                val request = Stats.Request(seconds, null, null, "sleep")
                if (ApiConfig.baseUrl.isNullOrBlank()) {
                    val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    host?.length
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                RequestWrapper.wrap(ApiClient.service.uploadStats(request))
                    .compose(SchedulerTransformer())
                    .subscribe()
            }
            setSleeping(false)
            // Stay silent when muted, or when turn-over-to-close is on and the phone lies face down
            val playAudio = !(turnOverClose && isFlat.not() || muted)
            val manager = vibrationManager
            // Held while the alarm starts, and released at the end of this branch if still held.
            val wakeLock = acquireWakeLock(this)
            SceneController.instance.stopPlaying()
            val sharedPreferences = getSharedPreferences("SP_NAME_TOOLS", 0)
            if (playAudio) {
                // Reads the volume from preferences rather than from the field, so the last
                // persisted seek bar value applies.
                val alarmVolume = sharedPreferences.getFloat("SP_KEY_ALARM_VOLUME", 0.0f)
                // The player is shared through vibrationManager. It is created here on first need,
                // and onDestroy clears it.
                if (manager.exoPlayer == null) {
                    manager.exoPlayer = PlayerProvider.create(this)
                }
                manager.exoPlayer?.setVolume(alarmVolume)
                manager.exoPlayer?.let {
                    // The raw source is opened only to get its resolved uri, then closed. The
                    // player reads the resource through the media source built from
                    // dataSourceFactory.
                    val uri = RawResourceDataSource.buildRawResourceUri(2131689484)
                    val rawSource = RawResourceDataSource(this)
                    rawSource.open(DataSpec(uri))
                    val dataSourceFactory = DefaultDataSourceFactory(this, "VideoPlayingScene")
                    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(rawSource.uri!!))
                    rawSource.close()
                    it.setMediaSource(mediaSource)
                }
                manager.exoPlayer?.addListener(PlayerStateListener(manager))
                manager.exoPlayer?.prepare()
                manager.exoPlayer?.play()
            }
            if (sharedPreferences.getBoolean("SP_KEY_ALARM_SETTING_VIBRATOR", true)) {
                // Repeat index 0 loops the pattern (600 ms off, 400 ms on) until the vibrator is
                // cancelled, which onDestroy does.
                manager.vibrator.vibrate(longArrayOf(600L, 400L), 0)
            }
            val postcard = ARouter.getInstance().build("/tools/sleepNotify")
            val pendingIntent = NotificationHelper.createPendingIntent(this, postcard, getPendingIntentFlags())
            // A new id for each alarm; it is saved below under SP_KEY_ALARM_SLEEP_NOTIFICATION_ID.
            val notificationId = AppStateHolder.notificationId.incrementAndGet()
            NotificationHelper.showNotification(
                this, "睡眠完成",
                "恭喜!!您完成了一次睡眠!!", null, pendingIntent,
                notificationId
            )
            // Opens the same notify screen directly, as well as through the notification's pending
            // intent.
            ARouter.getInstance().build("/tools/sleepNotify")
                .withFlags(268435456 or 67108864 or 536870912)
                .navigation()
            getSharedPreferences("SP_NAME_TOOLS", 0).edit {
                putInt("SP_KEY_ALARM_SLEEP_NOTIFICATION_ID", notificationId)
            }
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
        //延迟发送
        handler.sendEmptyMessageDelayed(0, 1000L)
        return true
    }

    /**
     * Removing all handler messages stops the tick loop. The shared player is stopped, released
     * and set to null, so the next alarm builds a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        val manager = vibrationManager
        manager.exoPlayer?.stop()
        manager.exoPlayer?.release()
        manager.exoPlayer = null
        manager.vibrator.cancel()
        sensorManager?.unregisterListener(this@SleepActivity)
    }

    /**
     * Gravity along z reads about +9.8 face up and about -9.8 face down, so values above -9 count
     * as flat.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            isFlat = event.values[2] > -9.0f
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
