/*
 * Runs a sleep or nap countdown toward a wake-up time chosen on the alarm view, and plays an audio
 * scene picked from an album dialog. The chosen Calendar lives in SleepViewModel.alarmCalendar,
 * which the alarm view shares. Each change to it, each one-second Handler tick and each onResume
 * go through calcAndUpdateTime, which redraws the countdown texts and returns the milliseconds
 * left. Starting sleep sets an AlarmManager broadcast to AlarmReceiver, while starting a nap only
 * starts the ticks; the isSleeping setter swaps the buttons and starts or stops the ticks. Mode
 * and alarm switches persist in the SP_NAME_TOOLS preferences through property setters, so sp must
 * be assigned before any of them is set.
 */
package cn.belvelix.tools.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.belvelix.audioscene.dialog.AlbumListDialog
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.service.IPlayingSceneProvider
import cn.belvelix.common.utils.PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.UNIT_MINUTE
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.secondToMinutesAndSecond
import cn.belvelix.common.utils.setAlarm
import cn.belvelix.common.utils.strLength1Add0
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsActivitySleepBinding
import cn.belvelix.tools.databinding.ToolsDialogAlarmSettingsBinding
import cn.belvelix.tools.databinding.ToolsDialogSleepModeBinding
import cn.belvelix.tools.databinding.ToolsDialogSleepSettingsBinding
import cn.belvelix.tools.receiver.AlarmReceiver
import cn.belvelix.tools.viewmodel.SleepViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.ViewHolder
import java.util.Calendar
import java.util.HashMap

/**
 * Acts as its own Handler.Callback, so timerHandler's messages land in handleMessage below.
 */
class SleepActivity : BaseActivity<ToolsActivitySleepBinding>(), Handler.Callback {

    companion object {
        private const val TAG: String = "SleepActivity"
        /**
         * The two sleepMode values, compared by equality; wherever the code branches on the mode,
         * any value other than SLEEP_MODE_SLEEP takes the nap path.
         */
        const val SLEEP_MODE_SLEEP = "sleepMode_sleep"
        const val SLEEP_MODE_NAP = "sleepMode_nap"
        /**
         * LiveEventBus key; a String posted under it replaces sleepTimeStr, but only while the
         * mode is nap.
         */
        const val NAP_TIME_STR = "NAP_TIME_STR"
    }

    /**
     * Set by the generated ARouter syringe from the /audioSceneParams/playingScene path; every use
     * below goes through ?., so a null provider only skips scene playback, volume and id.
     */
    @JvmField
    var playingScene: IPlayingSceneProvider? = null

    /**
     * Runs during construction, before onCreate, so playingScene is in place before any observer
     * or dialog reads it.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    /**
     * Assigned in onCreateInit; the alarm-switch and sleepMode setters write through it, so none
     * of them may be set before that.
     */
    private lateinit var sp: SharedPreferences
    private var albumDialog: AlbumListDialog? = null
    /**
     * Null until onCreateInit loads it, and the dialogs unwrap it with !!. The setter writes the
     * preference only when the value changes; because null to the loaded value counts as a change,
     * the first load writes the value it just read back once.
     */
    private var isAlarmMute: Boolean? = null
        set(value) {
            if (field != value) {
                with(sp.edit()) {
                    putBoolean("SP_KEY_ALARM_SETTING_MUTE", value!!)
                    apply()
                }
            }
            field = value
        }
    private var isVibratorOpen: Boolean? = null
        set(value) {
            if (field != value) {
                with(sp.edit()) {
                    putBoolean("SP_KEY_ALARM_SETTING_VIBRATOR", value!!)
                    apply()
                }
            }
            field = value
        }
    private var isTurnOverClose: Boolean? = null
        set(value) {
            if (field != value) {
                with(sp.edit()) {
                    putBoolean("SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE", value!!)
                    apply()
                }
            }
            field = value
        }
    /**
     * A change to true computes sleepMillis from the current target, shows the wake-up button and
     * countdown, and posts the first tick one second out. A change to false restores the start
     * button for the current mode and drops pending ticks. Setting the same value again does
     * nothing, so a second start cannot begin a second tick chain.
     */
    private var isSleeping: Boolean = false
        set(value) {
            if (field != value) {
                // The alarm view observes this LiveData together with sleepModeLiveData.
                sleepingLiveData.value = value
                if (value) {
                    // sleepMillis keeps the planned length at start; it is posted in seconds when
                    // the countdown reaches zero.
                    sleepMillis = calcAndUpdateTime(binding.alarmView.selectedCalendar.value)
                    binding.ivStartSleep.visibility = View.GONE
                    binding.ivStartNap.visibility = View.GONE
                    binding.ivWakeUp.visibility = View.VISIBLE
                    binding.llCountDownTips.visibility = View.VISIBLE
                    binding.tvCountDownTips.visibility = View.GONE
                    binding.llSleepMode.visibility = View.GONE
                    timerHandler.sendEmptyMessageDelayed(0, 1000)
                } else {
                    if (sleepMode == SLEEP_MODE_SLEEP) {
                        binding.ivStartSleep.visibility = View.VISIBLE
                        binding.ivStartNap.visibility = View.GONE
                    } else {
                        binding.ivStartNap.visibility = View.VISIBLE
                        binding.ivStartSleep.visibility = View.GONE
                    }
                    binding.ivWakeUp.visibility = View.GONE
                    binding.llCountDownTips.visibility = View.GONE
                    binding.tvCountDownTips.visibility = View.VISIBLE
                    binding.llSleepMode.visibility = View.VISIBLE
                    timerHandler.removeCallbacksAndMessages(null)
                }
            }
            field = value
        }
    /**
     * A change persists the value, notifies the alarm view and shows only the matching start
     * button; the countdown texts wait for the next calcAndUpdateTime call.
     */
    private var sleepMode: String? = null
        set(value) {
            if (field != value) {
                with(sp.edit()) {
                    putString("SP_KEY_SLEEP_MODE", value)
                    apply()
                }
                sleepModeLiveData.value = value
                if (value == SLEEP_MODE_SLEEP) {
                    binding.ivStartSleep.visibility = View.VISIBLE
                    binding.ivStartNap.visibility = View.GONE
                } else {
                    binding.ivStartSleep.visibility = View.GONE
                    binding.ivStartNap.visibility = View.VISIBLE
                }
            }
            field = value
        }
    /**
     * Built during construction with this activity as its callback; it only ever carries what-0
     * messages sent one second ahead, and removeCallbacksAndMessages(null) clears them all.
     */
    private val timerHandler = Handler(this)
    private val sleepingLiveData = MutableLiveData<Boolean>()
    private val sleepModeLiveData = MutableLiveData<String>()
    /**
     * Duration text saved into preferences on start. In sleep mode calcAndUpdateTime rebuilds it
     * on every call; in nap mode only the NAP_TIME_STR event sets it.
     */
    private var sleepTimeStr: String? = null
    private var sleepMillis = 0L

    private val viewModel: SleepViewModel by viewModels()

    override fun onCreateInit(savedInstanceState: Bundle?) {
        initView()
        observeSceneEvent()
        LiveEventBus.get<Any>(NAP_TIME_STR)
            .observe(this, Observer {
                if (sleepMode == SLEEP_MODE_NAP && it is String) {
                    sleepTimeStr = it
                }
            })
        // Must come before the four setters below, which write through sp.
        sp = getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
        isAlarmMute = sp.getBoolean("SP_KEY_ALARM_SETTING_MUTE", false)
        isVibratorOpen = sp.getBoolean("SP_KEY_ALARM_SETTING_VIBRATOR", true)
        isTurnOverClose = sp.getBoolean("SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE", false)
        // Set last, once binding and sp exist; from null, any loaded mode counts as a change, so
        // the right start button is picked here.
        sleepMode = sp.getString("SP_KEY_SLEEP_MODE", SLEEP_MODE_SLEEP)
    }

    /**
     * Connects the scene flow: a tag map on GET_ALBUM_TAGS opens the album dialog, an id on
     * EVENT_SELECT_SCENE is loaded by the view model and closes the dialog, and a SceneInfo on
     * EVENT_TOOLS_GET_SCENE_INFO_SUCCESS goes to playingScene.
     */
    private fun observeSceneEvent() {
        LiveEventBus.get<Any>("GET_ALBUM_TAGS")
            .observe(this, Observer {
                // The payload must be this map type, or the cast throws.
                showAlbumDialog(it as HashMap<TagListResponse.TAG, List<SceneInfo>>)
            })
        LiveEventBus.get<Any>("EVENT_SELECT_SCENE")
            .observe(this, Observer {
                // Blank or non-String payloads are ignored and leave the dialog open.
                if (it is String && !it.isBlank()) {
                    viewModel.getSceneInfoById(it)
                    albumDialog?.dismiss()
                }
            })
        LiveEventBus.get<Any>("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS")
            .observe(this, Observer {
                if (it is SceneInfo) {
                    playingScene?.playScene(it)
                }
            })
        // "Sleep 5 more minutes" on 001's ringing screen (SleepNotifyActivity): starts again,
        // five minutes from now, in the current mode.
        LiveEventBus.get<Any>("sleep_again")
            .observe(this, Observer {
                // Setting the shared LiveData fires the observer from initView, so the countdown
                // is redrawn before the start click reads the time.
                binding.alarmView.selectedCalendar.value = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }
                if (sleepMode == SLEEP_MODE_SLEEP) binding.ivStartSleep.performClick() else binding.ivStartNap.performClick()
            })
    }

    private fun initView() {
        binding.ivBg.loadBlurImage(
            this,
            null, R.mipmap.tools_sleep_bg,
            90, 5
        )
        binding.ivBack.setOnClickListener { finish() }
        binding.llSceneSettings.setOnClickListener {
            SceneRepository.getAlbumData()
        }
        binding.llAlarmSetting.setOnClickListener {
            showAlarmSettingDialog()
        }
        binding.llSleepMode.setOnClickListener {
            showSleepModeDialog()
        }
        binding.ivSetting.setOnClickListener {
            showSettingDialog()
        }
        // Copies the view's default time into the view model first, then makes the view share that
        // LiveData; swapping first would lose the view's initial value.
        viewModel.alarmCalendar.value = binding.alarmView.selectedCalendar.value
        binding.alarmView.selectedCalendar = viewModel.alarmCalendar
        // Any change of target, by the picker or by sleep_again, redraws the countdown texts.
        binding.alarmView.selectedCalendar.observe(this, Observer {
            calcAndUpdateTime(it)
        })
        binding.alarmView.observe(sleepModeLiveData, sleepingLiveData)

        // Saves the mode label and duration text under preference keys, then schedules one
        // broadcast at the target time and enters the sleeping state.
        binding.ivStartSleep.setOnClickListener {
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            val intent = Intent(this, AlarmReceiver::class.java)
            with(sp.edit()) {
                putString("SP_KEY_ALARM_SLEEP_STR", if (sleepMode==SLEEP_MODE_SLEEP) "睡眠" else "小憩")
                putString("SP_KEY_ALARM_SLEEP_TIME_STR", sleepTimeStr)
                apply()
            }
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Built with the same request code and receiver Intent as the one in ivWakeUp, so
            // PendingIntent matching lets the wake-up cancel find this alarm.
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The !! requires the alarm view to hold a time; a null value throws here.
            binding.alarmView.selectedCalendar.value!!.let { calendar ->
                val triggerAtMillis = calendar.timeInMillis
                setAlarm(alarmManager, triggerAtMillis, pendingIntent)
            }
            isSleeping = true
        }
        binding.ivStartNap.setOnClickListener {
            // Nap mode schedules no alarm here; it only starts the countdown and rings at its end.
            sp.edit().putString("SP_KEY_ALARM_SLEEP_STR", "小憩").putString("SP_KEY_ALARM_SLEEP_TIME_STR", sleepTimeStr).apply()
            isSleeping = true
        }
        binding.ivWakeUp.setOnClickListener {
            // As 001's stop ends its ring, waking up cancels the alarm that start sleep set.
            (getSystemService(ALARM_SERVICE) as AlarmManager).cancel(PendingIntent.getBroadcast(
                this, PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY, Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            isSleeping = false
        }
    }

    /**
     * Returns target minus now in milliseconds: 0 for null, negative once the target has passed.
     * It also rewrites both countdown texts for the current mode. Integer division truncates, so
     * 59.9 seconds left reads as 0 minutes.
     */
    private fun calcAndUpdateTime(calendar: Calendar?): Long {
        if (calendar == null) return 0
        val nowCalendar = Calendar.getInstance()
        val diffMillis = calendar.timeInMillis - nowCalendar.timeInMillis
        // Sleep example: 2 h 5 min left gives min = 125, hourNum = "2", then min = 5 and minText =
        // "05" plus the minute unit. The big text becomes "2:05", and the hour part is blank when
        // under an hour.
        binding.llCountDownTipsTime.text = if (sleepMode == SLEEP_MODE_SLEEP) {
            val minUnit = TextStrings.getText(R.string.tools_sleep_count_down_min_unit)
            val hourUnit = TextStrings.getText(R.string.tools_sleep_count_down_hour_unit)
            var min = diffMillis / UNIT_MINUTE
            val hourNum = (min / 60).toString()
            var hour = if (hourNum == "0") {
                ""
            } else {
                hourNum + hourUnit
            }
            min %= 60
            val minNum = min.toString()
            // A zero part is left out of the tips text, so exactly 2 hours shows only the hour
            // part.
            val minText = if (minNum == "0") {
                ""
            } else {
                if (minNum.length == 1) "0${minNum}$minUnit" else "${minNum}$minUnit"
            }
            binding.tvCountDownTips.text = String.format(
                TextStrings.getText(R.string.tools_sleep_count_down_tips),
                hour, minText
            )
            // Only the sleep branch refreshes sleepTimeStr.
            sleepTimeStr = "$hour$minText"
            "${hourNum}:${minNum.strLength1Add0()}"
        } else {
            // The nap tips show the target clock time, zero-padded, for example 14:07.
            val hour = calendar[Calendar.HOUR_OF_DAY].toString().strLength1Add0()
            val min = calendar[Calendar.MINUTE].toString().strLength1Add0()
            binding.tvCountDownTips.text = String.format(
                TextStrings.getText(R.string.tools_nap_count_down_tips),
                "${hour}:${min}"
            )
            // The big nap text is the remaining seconds turned into minutes and seconds, for
            // example 90 seconds left.
            secondToMinutesAndSecond((diffMillis / 1000).toInt())
        }
        return diffMillis
    }

    /**
     * Each switch writes straight through its property setter, so a toggle is persisted at once
     * with no confirm step. The !! relies on onCreateInit having loaded all three flags.
     */
    private fun showAlarmSettingDialog() {
        val binding = ToolsDialogAlarmSettingsBinding.inflate(layoutInflater)
        binding.layoutVolume.ivVolume.setImageResource(R.mipmap.tools_ic_bell)
        binding.switchAlarmMute.setChecked(isAlarmMute!!)
        binding.switchAlarmMute.setCheckedChangeListener { _, isChecked ->
            isAlarmMute = isChecked
        }
        binding.switchAlarmVibrator.setChecked(isVibratorOpen!!)
        binding.switchAlarmVibrator.setCheckedChangeListener { _, isChecked ->
            isVibratorOpen = isChecked
        }
        binding.switchTurnOverClose.setChecked(isTurnOverClose!!)
        binding.switchTurnOverClose.setCheckedChangeListener { _, isChecked ->
            isTurnOverClose = isChecked
        }
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(binding.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    /**
     * Marks the current mode first. A later click picks a mode through setSelectedModeView, and
     * the dialog closes on any click, even on a view outside the six handled ids.
     */
    private fun showSleepModeDialog() {
        val binding = ToolsDialogSleepModeBinding.inflate(layoutInflater)
        setSelectedModeView(
            if (sleepMode == SLEEP_MODE_SLEEP) binding.clSleepMode else binding.clNapMode,
            binding
        )
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(binding.root))
            .setGravity(Gravity.BOTTOM)
            .setOnClickListener { dialog, view ->
                setSelectedModeView(view, binding)
                dialog.dismiss()
            }
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    /**
     * The container and both of its texts map to one mode; assigning sleepMode runs its setter,
     * which persists the mode and swaps the start buttons.
     */
    private fun setSelectedModeView(view: View, binding: ToolsDialogSleepModeBinding) {
        when (view.id) {
            R.id.cl_sleep_mode, R.id.tv_sleep_mode, R.id.tv_sleep_mode_desc -> {
                binding.clSleepMode.setBackgroundResource(R.drawable.tools_mode_bg_selected)
                binding.clNapMode.setBackgroundResource(R.drawable.tools_mode_bg_unselected)
                binding.ivSleepSelected.visibility = View.VISIBLE
                binding.ivNapSelected.visibility = View.GONE
                sleepMode = SLEEP_MODE_SLEEP
            }
            R.id.cl_nap_mode, R.id.tv_nap_mode, R.id.tv_nap_mode_desc -> {
                binding.clSleepMode.setBackgroundResource(R.drawable.tools_mode_bg_unselected)
                binding.clNapMode.setBackgroundResource(R.drawable.tools_mode_bg_selected)
                binding.ivSleepSelected.visibility = View.GONE
                binding.ivNapSelected.visibility = View.VISIBLE
                sleepMode = SLEEP_MODE_NAP
            }
        }
    }

    /**
     * Built once with the first map and reused afterwards, so maps from later events are not
     * passed to it. The height is 77% of the screen height, for example 2000 px gives 1540.
     */
    private fun showAlbumDialog(data: HashMap<TagListResponse.TAG, List<SceneInfo>>) {
        if (albumDialog == null) {
            albumDialog =
                AlbumListDialog(this, data, supportFragmentManager)
        }
        albumDialog?.showDialog(
            (getScreenHeight(
                this,
                false
            ).toDouble() * 0.77).toInt()
        )
    }

    private fun showSettingDialog() {
        val binding = ToolsDialogSleepSettingsBinding.inflate(layoutInflater)
        playingScene?.getSceneName()?.let {
            binding.llAudioScene.setRightText(it)
        }
        binding.layoutAlarmVolume.ivVolume.setImageResource(R.mipmap.tools_ic_bell)
        // Starts at 0 when there is no scene provider; the listener is attached afterwards, so
        // this assignment sends no volume.
        binding.layoutAudioSceneVolume.sbVolume.progress = playingScene?.getSceneVolume() ?: 0
        binding.layoutAudioSceneVolume.sbVolume
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Sends progress plus one, so bar 0 sets volume 1. It also fires for changes
                    // made in code, since fromUser is not checked.
                    playingScene?.setSceneVolume(progress + 1)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        // The same three alarm switches as in showAlarmSettingDialog, bound to the same setters.
        binding.switchAlarmMute.setChecked(isAlarmMute!!)
        binding.switchAlarmMute.setCheckedChangeListener { _, isChecked ->
            isAlarmMute = isChecked
        }
        binding.switchAlarmVibrator.setChecked(isVibratorOpen!!)
        binding.switchAlarmVibrator.setCheckedChangeListener { _, isChecked ->
            isVibratorOpen = isChecked
        }
        binding.switchTurnOverClose.setChecked(isTurnOverClose!!)
        binding.switchTurnOverClose.setCheckedChangeListener { _, isChecked ->
            isTurnOverClose = isChecked
        }
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(binding.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    override fun handleMessage(msg: Message): Boolean {
        // The tick reposts while the target is still ahead. At or past it, sleeping ends: the
        // slept seconds are posted, a nap rings as the alarm does, and the setter clears the queue.
        if (calcAndUpdateTime(binding.alarmView.selectedCalendar.value) > 0) {
            timerHandler.sendEmptyMessageDelayed(0, 1000)
        } else {
            // The posted length is the one planned at start, not the time that actually passed;
            // integer division drops leftover milliseconds.
            viewModel.postConcentrateStats((sleepMillis / 1000).toInt(), playingScene?.getPlayingSceneId())
            if (sleepMode == SLEEP_MODE_NAP) startActivity(Intent(this, AlarmNotifyActivity::class.java))
            isSleeping = false
        }
        // Returning true tells Handler the message is handled.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Redraws once on return, since ticks run only while sleeping.
        calcAndUpdateTime(binding.alarmView.selectedCalendar.value)
    }

    override fun onDestroy() {
        // Drops queued ticks so that none reaches handleMessage after destruction.
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initBinding(): ToolsActivitySleepBinding {
        return ToolsActivitySleepBinding.inflate(layoutInflater)
    }

    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageView(this, binding.ivBack)
    }
}
