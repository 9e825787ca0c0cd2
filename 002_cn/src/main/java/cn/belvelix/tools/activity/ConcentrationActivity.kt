/*
 * Runs the focus-timer screen around a ConcentrateView: the view's state LiveData decides which
 * buttons, background and turn-over tips show, while clicks and three bottom dialogs call into the
 * view or change settings. Settings live in the SP_NAME_TOOLS preferences, opened in initConfig
 * after initView and initEvent have wired the UI. The isTurnOverMode LiveData, taken from the
 * view, drives the proximity sensor: each change is saved and registers or unregisters the
 * listener, which starts or pauses focusing as the phone is covered or uncovered. LiveEventBus
 * events carry scene selection, scene playback through the injected provider, and completion
 * stats.
 */
package cn.belvelix.tools.activity

import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.SeekBar

import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.belvelix.audioscene.dialog.AlbumListDialog
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.service.IPlayingSceneProvider
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsActivityConcentrationBinding
import cn.belvelix.tools.databinding.ToolsDialogConcentrationModeBinding
import cn.belvelix.tools.databinding.ToolsDialogConcentrationOptionsBinding
import cn.belvelix.tools.databinding.ToolsDialogConcentrationSettingsBinding
import cn.belvelix.tools.viewmodel.ConcentrationViewModel
import cn.belvelix.tools.widget.ConcentrateView

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.ViewHolder

/**
 * 专注界面
 */
class ConcentrationActivity : BaseActivity<ToolsActivityConcentrationBinding>(){
    /**
     * Filled by the ARouter injector from the /audioSceneParams/playingScene route when init runs;
     * every use in this class goes through a null-safe call, so a missing provider only skips
     * playback and scene details.
     */
    @JvmField
    var playingScene: IPlayingSceneProvider? = null
    /**
     * Proximity sensor looked up in registerDistanceListener; the listener compares each reading
     * against its maximum range.
     */
    internal var mSensor: Sensor? = null
    private var mSensorManager: SensorManager? = null

    /**
     * Assigned in initConfig; setKeepScreenOn, the dialogs and the turn-over observer all write to
     * it, so none of them may run before initConfig.
     */
    private lateinit var sp: SharedPreferences
    /**
     * Mirrors the last value passed to setKeepScreenOn and seeds the switch in the options dialog.
     */
    private var isKeepScreenOn = true // 是否保持屏幕常亮

    /**
     * Created on the first GET_ALBUM_TAGS event and kept for reuse; dismissed once a valid scene
     * id is selected.
     */
    private var albumDialog: AlbumListDialog? = null

    /**
     * 防倒桌模式
     */
    private lateinit var isTurnOverMode: MutableLiveData<Boolean>

    /**
     * 专注模式ViewModel
     */
    private val viewModel: ConcentrationViewModel by viewModels()

    /**
     * Runs in the constructor, before onCreate, so playingScene is already injected when
     * onCreateInit hands it to the view.
     */
    init {
        ARouter.getInstance().inject(this)
    }
    companion object {
        /**
         * 完成一次专注时，发送一次
         */
        const val EVENT_COMPLETE_A_CONCENTRATE = "EVENT_COMPLETE_A_CONCENTRATE"
        private const val TAG = "ConcentrationActivity"
    }
    override fun initBinding(): ToolsActivityConcentrationBinding {
        return ToolsActivityConcentrationBinding.inflate(layoutInflater)
    }
    /**
     * Order matters: initView takes isTurnOverMode from the view, initEvent attaches the state and
     * event observers, and initConfig then opens preferences and sets the initial values those
     * observers react to.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        //初始化专注页面
        binding.concentrateView.playingScene = (
            playingScene
        )
        initView()
        initEvent()
        initConfig()
    }

    /**
     * 设置屏幕常亮(保持)
     */
    private fun setKeepScreenOn(isKeepScreenOn: Boolean) {
        // Applies or clears the window flag and saves the choice; called at startup with the
        // stored value, which defaults to true, and from the options dialog switch.
        this.isKeepScreenOn = isKeepScreenOn
        if (isKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            sp.edit {
                putBoolean("CONCENTRATION_KEEP_SCREEN_ON", true)
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            sp.edit {
                putBoolean("CONCENTRATION_KEEP_SCREEN_ON", false)
            }
        }
    }
    override fun setStateBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.ivBack)
    }

    /**
     * 初始化事件监听
     */
    private fun initEvent() {
        // Each state shows its own button: IDLE offers start, WAITING_ROR_REST offers rest,
        // RESTING and CONCENTRATING offer finish; the options and mode entries are visible only
        // while idle or concentrating. Any other state, such as PAUSING, leaves these views as
        // they were.
        binding.concentrateView.state.observe(this, object : Observer<ConcentrateView.State?> {
            override fun onChanged(state: ConcentrateView.State?) {
                when (state) {
                    ConcentrateView.State.IDLE -> {
                        binding.ivBg.loadBlurImage(this@ConcentrationActivity, null,
                            R.mipmap.tools_concentration_bg, 90, 3
                        )
                        binding.llConcentrationOptions.visibility = View.VISIBLE
                        binding.llConcentrationMode.visibility = View.VISIBLE
                        binding.ivStart.visibility = View.VISIBLE
                        binding.ivFinish.visibility = View.GONE
                        binding.ivRest.visibility = View.GONE
                    }
                    ConcentrateView.State.WAITING_ROR_REST -> {
                        binding.ivBg.loadBlurImage(this@ConcentrationActivity, null,
                            R.mipmap.tools_concentration_rest_bg, 90, 3
                        )
                        binding.llConcentrationOptions.visibility = View.GONE
                        binding.llConcentrationMode.visibility = View.GONE
                        binding.ivStart.visibility = View.GONE
                        binding.ivFinish.visibility = View.GONE
                        binding.ivRest.visibility = View.VISIBLE
                    }
                    ConcentrateView.State.RESTING -> {
                        binding.ivBg.loadBlurImage(this@ConcentrationActivity, null,
                            R.mipmap.tools_concentration_rest_bg, 90, 3
                        )
                        binding.llConcentrationOptions.visibility = View.GONE
                        binding.llConcentrationMode.visibility = View.GONE
                        binding.ivStart.visibility = View.GONE
                        binding.ivFinish.visibility = View.VISIBLE
                        binding.ivRest.visibility = View.GONE
                    }
                    ConcentrateView.State.CONCENTRATING -> {
                        binding.ivBg.loadBlurImage(this@ConcentrationActivity, null,
                            R.mipmap.tools_concentration_bg, 90, 3)
                        binding.llConcentrationOptions.visibility = View.VISIBLE
                        binding.llConcentrationMode.visibility = View.VISIBLE
                        binding.ivStart.visibility = View.GONE
                        binding.ivFinish.visibility = View.VISIBLE
                        binding.ivRest.visibility = View.GONE
                    }
                    else -> {
                    }
                }
                // Runs after the visibility switch for every state, so PAUSING, which the when
                // above leaves alone, still gets its pause tip here.
                setTurnOverTips(state!!)
            }
        })

        // 获取专辑标签
        LiveEventBus.get<Any>("GET_ALBUM_TAGS").observe(this , {
            // The event payload is cast to a map from tag to scene list and handed to the album
            // dialog.
            showAlbumDialog(it as HashMap<TagListResponse.TAG, List<SceneInfo>>)
        })

        // 选中场景
        LiveEventBus.get<Any?>("EVENT_SELECT_SCENE").observe(this,
            object : Observer<Any?> {
                override fun onChanged(sceneId: Any?) {
                    // Non-string or blank ids are ignored and the album dialog stays open;
                    // otherwise the scene is requested from the view model and the dialog is
                    // closed.
                    if (sceneId !is String || sceneId.isBlank()) {
                        return
                    }
                    viewModel.getSceneInfoById(sceneId)
                    albumDialog?.dismiss()
                }
            })

        // 播放场景
        LiveEventBus.get<Any?>("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS").observe(this,
            object : Observer<Any?> {
                override fun onChanged(scene: Any?) {
                    // Only SceneInfo payloads are played, and only when a scene provider was
                    // injected.
                    if (scene is SceneInfo) {
                        playingScene?.playScene(scene)
                    }
                }
            })
        // 完成一次专注
        LiveEventBus.get<Any?>(EVENT_COMPLETE_A_CONCENTRATE).observe(this, object : Observer<Any?> {
            override fun onChanged(scene: Any?) {
                // Opens the shared completion page with type focus and the view's statsTime as
                // duration, then reports the same duration with the current scene id, which is
                // null if no provider was injected.
                ARouter.getInstance().build("/common/complete")
                    .withString("type",
                        "focus")
                    .withInt("duration",
                        binding.concentrateView.statsTime)
                    .navigation()
                val needPostTime = binding.concentrateView.statsTime
                viewModel.postConcentrateStats(
                    needPostTime,
                    playingScene?.getPlayingSceneId()
                )
            }
        })
    }


    private fun initView() {
        // Holds the view's own LiveData object, so toggles made from the dialogs here and the flag
        // the view reads stay in step.
        isTurnOverMode = binding.concentrateView.isTurnOverMode
        binding.ivBack.click {
            finish()
        }
        // Sets the idle background up front; later state changes swap it between the focus and
        // rest images.
        binding.ivBg.loadBlurImage(this, null,
            R.mipmap.tools_concentration_bg, 90, 3)
        binding.ivStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startConcentrate()
            }
        })

        binding.ivFinish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Finish resets the view whether it was concentrating or resting.
                binding.concentrateView.reset()
            }
        })
        binding.ivRest.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.concentrateView.startRest()
            }
        })
        binding.ivSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSettingsDialog()
            }
        })
        binding.llConcentrationMode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showModeDialog()
            }
        })
        binding.llConcentrationOptions.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOptionDialog()
            }
        })

        //点击切换场景
        binding.llSceneSettings.setOnClickListener {
            // Only asks the repository for album data; nothing is shown from this click itself.
            SceneRepository.getAlbumData()
        }
    }

    private fun initConfig() {
        // Keep-screen-on and auto-play default to true, and turn-over mode to false, when nothing
        // has been saved yet.
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)
        setKeepScreenOn(
            sp.getBoolean("CONCENTRATION_KEEP_SCREEN_ON", true)
        )
        binding.concentrateView.isAutoPlay = (
            sp.getBoolean("SP_KEY_CONCENTRATION_AUTO_PLAY", true)
        )
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)

        // The observer attached below also receives this value once it becomes active, so for true
        // registerDistanceListener runs twice; it unregisters first, so only one registration
        // remains.
        isTurnOverMode.value = sp.getBoolean("CONCENTRATION_TURN_OVER_MODE", false)
        if (isTurnOverMode.value!!) { // 注册距离感应器
            registerDistanceListener()
            binding.tvTurnOverModeTips.visibility = View.VISIBLE
        } else {
            binding.tvTurnOverModeTips.visibility = View.GONE
        }
        // Every toggle from either dialog lands here: it saves the flag and starts or stops the
        // sensor, and the tip is shown only while the view is idle or paused.
        isTurnOverMode.observe(this, object : Observer<Boolean> {
            override fun onChanged(isTurnOverMode: Boolean) {
                if (isTurnOverMode) {
                    registerDistanceListener()
                    sp.edit {
                        putBoolean("CONCENTRATION_TURN_OVER_MODE", true)
                    }
                    if (binding.concentrateView.state.value == ConcentrateView.State.IDLE
                        || binding.concentrateView.state.value == ConcentrateView.State.PAUSING
                    ) {
                        binding.tvTurnOverModeTips.visibility = View.VISIBLE
                    } else {
                        binding.tvTurnOverModeTips.visibility = View.GONE
                    }
                } else {
                    unregisterDistanceListener()
                    sp.edit {
                        putBoolean("CONCENTRATION_TURN_OVER_MODE", false)
                    }
                    binding.tvTurnOverModeTips.visibility = View.GONE
                }
            }
        })
    }

    private fun showAlbumDialog(data: HashMap<TagListResponse.TAG, List<SceneInfo>>){
        // Built on the first event only; later events reuse the same dialog and their map is not
        // passed in.
        if(albumDialog == null ){
            albumDialog = AlbumListDialog(this, data, supportFragmentManager)
        }
        // The dialog gets 77% of the screen height, e.g. 2000 px gives (2000 × 0.77).toInt() =
        // 1540.
        var height = getScreenHeight(this, false)
        albumDialog!!.showDialog((height * (1 - 0.23)).toInt())
    }

    /**
     * Does nothing when turn-over mode is off. IDLE shows the start hint, the three active states
     * hide it, and every other state, such as PAUSING, shows the pause hint.
     */
    private fun setTurnOverTips(state: ConcentrateView.State) {
        if (isTurnOverMode.value!!) {
            when (state) {
                ConcentrateView.State.IDLE -> {
                    binding.tvTurnOverModeTips.visibility = View.VISIBLE
                    binding.tvTurnOverModeTips.text = TextStrings.getText(R.string.tools_concentration_turn_over_start_tips)
                }
                ConcentrateView.State.WAITING_ROR_REST -> {
                    binding.tvTurnOverModeTips.visibility = View.GONE
                }
                ConcentrateView.State.RESTING -> {
                    binding.tvTurnOverModeTips.visibility = View.GONE
                }
                ConcentrateView.State.CONCENTRATING -> {
                    binding.tvTurnOverModeTips.visibility = View.GONE
                }
                else -> {
                    binding.tvTurnOverModeTips.visibility = View.VISIBLE
                    binding.tvTurnOverModeTips.text = TextStrings.getText(R.string.tools_concentration_turn_over_pause_tips)
                }
            }
        }
    }

    private fun startConcentrate() {
        binding.concentrateView.startConcentrate()
    }

    /**
     * Created once on first use, so register and unregister always see the same listener object.
     */
    private val mSensorListener: SensorEventListener by lazy{
        object : SensorEventListener {
            override fun onSensorChanged(sensorEvent: SensorEvent?) {
                // A reading below the sensor's maximum range means something covers it, which the
                // log treats as the phone being flipped; e.g. with a range of 5, a reading of 0
                // starts focusing from IDLE or PAUSING, while a reading of 5 pauses an active
                // session.
                if (sensorEvent!!.values[0] < mSensor!!.getMaximumRange()) {
                    if (binding.concentrateView.state.value == ConcentrateView.State.IDLE || binding.concentrateView.state.value == ConcentrateView.State.PAUSING) {
                        LogUtil.i(TAG, "检测到翻转，开始专注")
                        // Passes true here, whereas the start button calls startConcentrate
                        // without arguments.
                        binding.concentrateView.startConcentrate(true)
                    }
                } else {
                    LogUtil.i(TAG, "检测到非翻转，停止专注")
                    if (binding.concentrateView.state.value == ConcentrateView.State.CONCENTRATING) {
                        binding.concentrateView.pauseConcentrate()
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
    }


    private fun registerDistanceListener() {
        // Clears any earlier registration first, since initConfig and the isTurnOverMode observer
        // can both call this for the same setting.
        unregisterDistanceListener()
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        mSensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // SENSOR_DELAY_GAME asks for updates faster than SENSOR_DELAY_UI, so flipping the phone is
        // noticed quickly.
        mSensorManager!!.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_GAME)
        Log.e(TAG, "sensor, max: " + mSensor?.maximumRange)
    }

    private fun unregisterDistanceListener() {
        // Does nothing before the first registration, since mSensorManager is still null then.
        mSensorManager?.unregisterListener(mSensorListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops sensor callbacks so they no longer reach this activity's views after it is
        // destroyed.
        unregisterDistanceListener()
    }

    /**
     * 设置
     */
    private fun showSettingsDialog() {
        // Built fresh on each open; every control applies its change at once, with no confirm
        // step.
        val dialogView: ToolsDialogConcentrationSettingsBinding =
            ToolsDialogConcentrationSettingsBinding.inflate(layoutInflater)

        //声音场景
        playingScene?.getSceneName()?.let { dialogView.llAudioScene.setRightText(it) }
        /** 音量调节 */
        val sb: SeekBar = dialogView.layoutVolume.sbVolume
        // The seek position starts at the provider's volume, or 0 without a provider.
        sb.progress = playingScene?.getSceneVolume() ?: 0
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Sends the position plus one, so position 0 sets volume 1.
                playingScene?.setSceneVolume(progress + 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        /** 自动播放 */
        dialogView.switchAutoPlay.setChecked(binding.concentrateView.isAutoPlay)
        // setChecked above runs before this listener is attached, so opening the dialog writes
        // nothing; each toggle updates the view and saves SP_KEY_CONCENTRATION_AUTO_PLAY.
        dialogView.switchAutoPlay
            .setCheckedChangeListener { buttonView, isChecked ->
                binding.concentrateView.isAutoPlay = isChecked
                sp.edit { putBoolean("SP_KEY_CONCENTRATION_AUTO_PLAY", isChecked) }
            }

        /** 防倒桌模式 */
        dialogView.switchTurnOverMode.setChecked(isTurnOverMode.value!!)
        // Only sets the LiveData; the observer in initConfig does the saving and sensor work.
        dialogView.switchTurnOverMode
            .setCheckedChangeListener { buttonView, isChecked ->
                isTurnOverMode.value = isChecked
            }
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(dialogView.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }

    /**
     * 模式选择
     */
    private fun showModeDialog() {
        val dialogView: ToolsDialogConcentrationModeBinding =
            ToolsDialogConcentrationModeBinding.inflate(layoutInflater)
        // Marks the current mode by passing its container through the same path a tap takes, which
        // also rewrites the stored flag and the view's mode with unchanged values.
        setSelectedModeView(
            if (binding.concentrateView.mode == ConcentrateView.Mode.NORMAL) dialogView.clNormalMode
            else dialogView.clTomatoMode, dialogView)
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(dialogView.root)).setGravity(Gravity.BOTTOM)
            .setOnClickListener(object : OnClickListener {
                // Taps inside the dialog pass the tapped view; setSelectedModeView matches it by
                // id and ignores any other view.
                override fun onClick(dialog: DialogPlus, view: View) {
                    setSelectedModeView(view, dialogView)
                }
            })
            .setContentBackgroundResource(android.R.color.transparent).setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .create().show()
    }

    /**
     * 设置模式选择弹窗内容
     * @param view 被选中的View
     * */
    private fun setSelectedModeView(
        view: View,
        dialogView: ToolsDialogConcentrationModeBinding
    ) {
        // The container and its two text views select the same mode, so a tap on any of them
        // counts.
        when (view.id) {
            R.id.cl_normal_mode, R.id.tv_normal_mode, R.id.tv_normal_mode_description -> {
                dialogView.clNormalMode
                    .setBackgroundResource(R.drawable.tools_mode_bg_selected)
                dialogView.clTomatoMode
                    .setBackgroundResource(R.drawable.tools_mode_bg_unselected)
                dialogView.ivNormalSelected.visibility = View.VISIBLE
                dialogView.ivTomatoSelected.visibility = View.GONE
                // CONCENTRATION_478_MODE stores true for the tomato mode and false for normal.
                sp.edit {
                    putBoolean("CONCENTRATION_478_MODE", false)
                }
                binding.concentrateView
                    .mode = ConcentrateView.Mode.NORMAL
            }

            R.id.cl_tomato_mode, R.id.tv_tomato_mode, R.id.tv_tomato_mode_description -> {
                dialogView.clNormalMode
                    .setBackgroundResource(R.drawable.tools_mode_bg_unselected)
                dialogView.clTomatoMode
                    .setBackgroundResource(R.drawable.tools_mode_bg_selected)
                dialogView.ivNormalSelected.visibility = View.GONE
                dialogView.ivTomatoSelected.visibility = View.VISIBLE
                sp.edit {
                    putBoolean("CONCENTRATION_478_MODE", true)
                }
                binding.concentrateView
                    .mode = ConcentrateView.Mode.TOMATO
            }

            else -> {
            }
        }
    }

    /**
     * 选项
     */
    private fun showOptionDialog() {
        val dialogView: ToolsDialogConcentrationOptionsBinding =
            ToolsDialogConcentrationOptionsBinding.inflate(layoutInflater)
        // Both switches are seeded before their listeners are attached, so opening the dialog
        // changes nothing.
        dialogView.switchKeepScreenOn.setChecked(isKeepScreenOn)
        dialogView.switchTurnOver.setChecked(isTurnOverMode.value!!)
        dialogView.switchKeepScreenOn
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    setKeepScreenOn(isChecked)
                }
            })
        dialogView.switchTurnOver
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // Same path as the settings dialog switch: the LiveData observer saves the
                    // flag and handles the sensor.
                    isTurnOverMode.value = isChecked
                }
            })
        DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(dialogView.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .show()
    }


}
