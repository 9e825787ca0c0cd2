/*
 * Runs a focus screen built around a ConcentrateView. createBinding builds the layout, initData
 * wires clicks, event-bus observers and saved settings, and onDestroy releases the sensor
 * listener, player and vibrator. Settings live in the "SP_NAME_TOOLS" preferences, and sp must be
 * assigned in initData before setKeepScreenOn or onModeSwitch run, because both write through it.
 * Turn-over mode is a Boolean LiveData shared with the ConcentrateView, and the proximity sensor
 * listener is registered when its saved value is true at start. The playing scene provider is
 * injected in the initializer and handed to the view first thing in initData.
 */
package cn.ps.tools.activity

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.transition.D_2

import viewbinding.ViewBinding

import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneInfo
import cn.ps.common.service.IPlayingSceneProvider
import cn.ps.common.widget.MLTextView
import cn.ps.tools.viewmodel.ConcentrationViewModel
import cn.ps.tools.widget.ConcentrateView

import auth.AuthClient
import app.common.AudioListener
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.notify.NotificationHelper
import explore.more.FunctionObserver
import app.scene2.SceneListDialogController

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jeremyliao.liveeventbus.LiveEventBus

import app.activity.support.ConcentrationClickListener
import app.activity.support.ConcentrationLambda
import app.activity.support.ConcentrationLiveDataObserver
import app.activity.support.ConcentrationTaskFactory

import bindings.ConcentrationBinding
import bindings.ModeSwitchViews

import mode.ConcentrateMode

@Route(path = "/tools/concentrate")
class ConcentrationActivity : BaseActivity<ConcentrationBinding>() {
    private val viewModel: ConcentrationViewModel by viewModels()
    /**
     * Holds a SceneListDialogController, not a layout binding; it starts null and is public, so
     * code outside this class can set and read it.
     */
    var viewBinding: SceneListDialogController?= null
    @JvmField
    var playingSceneProvider: IPlayingSceneProvider?=null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is the same LiveData instance as binding.concentrateView.isTurnOverMode, assigned in
     * initData; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var isTurnOverMode: MutableLiveData<Boolean>
    /**
     * Loaded in initData from "SP_KEY_CONCENTRATION_IMMERSIVE_MODE", defaulting to false.
     */
    private var immersiveMode = false
    /**
     * Holds the proximity sensor fetched in registerSensor, whatever the name says, and is null
     * when the device reports none.
     */
    private var lightSensor: Sensor? = null
    private var sensorManager: SensorManager? = null
    private lateinit var sp: SharedPreferences
    private var player: SimpleExoPlayer? = null
    private lateinit var vibrator: Vibrator
    /**
     * Mirrors the last value passed to setKeepScreenOn.
     */
    private var keepScreenOn = true
    /**
     * Built lazily from ConcentrationTaskFactory(this, 1) and cast to SensorEventListener at each
     * use; registerSensor and onDestroy use this same instance, so every unregister matches the
     * registration.
     */
    private val sensorListener by lazy(ConcentrationTaskFactory(this, 1))
    /**
     * Kept as a field and subscribed in initData to "EVENT_COMPLETE_A_CONCENTRATE".
     */
    private val sceneObserver = ConcentrationLiveDataObserver(this, 3)

    /**
     * Injection runs in the constructor, so playingSceneProvider is already set before lifecycle
     * callbacks such as initData read it.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    /**
     * Unregisters any earlier listener before fetching the manager again, so repeated calls leave
     * a single registration; the sensor is sampled at SENSOR_DELAY_GAME and its maximum range is
     * logged.
     */
    fun registerSensor() {
        if (null != sensorManager) {
            sensorManager?.unregisterListener(sensorListener as SensorEventListener)
        }
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        lightSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        sensorManager?.registerListener(sensorListener as SensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_GAME)
        Log.e("ConcentrationActivity", "sensor, max: ${lightSensor?.maximumRange}")
    }

    /**
     * Besides toggling the window flag, the choice is saved under "CONCENTRATION_KEEP_SCREEN_ON",
     * which initData reads back with a default of true.
     */
    fun setKeepScreenOn(keepOn: Boolean) {
        keepScreenOn = keepOn
        if (keepOn) {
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

    /**
     * Both branches swap the card backgrounds between resources 2131231073 and 2131231074, show
     * one icon and hide the other, save "CONCENTRATION_478_MODE", and set the view's mode. TOMATO
     * stores true and NORMAL stores false; a view id in neither group changes nothing.
     */
    fun onModeSwitch(view: View, views: ModeSwitchViews) {
        val preId = view.id
        val tomatoIcon = views.tomatoIcon
        val normalIcon = views.normalIcon
        val tomatoCard = views.tomatoCard
        val normalCard = views.normalCard

        when (preId) {
            2131361949, 2131362702, 2131362703 -> {
                normalCard.setBackgroundResource(2131231074)
                tomatoCard.setBackgroundResource(2131231073)
                normalIcon.visibility = View.GONE
                tomatoIcon.visibility = View.VISIBLE
                sp.edit {
                    putBoolean("CONCENTRATION_478_MODE", true)
                }
                binding.concentrateView.setMode(ConcentrateMode.TOMATO)
            }
            2131361939, 2131362644, 2131362645 -> {
                normalCard.setBackgroundResource(2131231073)
                tomatoCard.setBackgroundResource(2131231074)
                normalIcon.visibility = View.VISIBLE
                tomatoIcon.visibility = View.GONE
                sp.edit {
                    putBoolean("CONCENTRATION_478_MODE", false)
                }
                binding.concentrateView.setMode(ConcentrateMode.NORMAL)
            }
        }
    }

    /**
     * The player is stopped, released and nulled, so the null check in initData would build a new
     * one. vibrator is lateinit, so this expects initData to have run.
     */
    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(sensorListener as SensorEventListener)
        player?.stop()
        player?.release()
        player = null
        vibrator.cancel()
    }

    // Inflates the layout and checks that every required child view is present.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558586, null, false)
        // missingId is advanced before each lookup, so when one returns null, return@run leaves
        // the block with missingId naming the absent view, and its resource name goes into the
        // exception.
        var missingId = 2131361958
        run {
            val concentrateView = AppUiUtils.findChildViewById(missingId, view) as ConcentrateView? ?: return@run
            missingId = 2131362096
            // The two Guidelines are only checked for presence and are not passed into the
            // binding.
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131362097
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131362139
            val ivBack = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362141
            val ivBackground = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362160
            val firstImageButton = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362181
            val secondImageButton = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362191
            val thirdImageButton = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362198
            val fourthImageButton = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362252
            val firstOptionLayout = AppUiUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@run
            missingId = 2131362253
            val secondOptionLayout = AppUiUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@run
            missingId = 2131362287
            val thirdOptionLayout = AppUiUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@run
            missingId = 2131362706
            val tvTurnOverTip = AppUiUtils.findChildViewById(missingId, view) as MLTextView? ?: return@run
            // Reached only when all thirteen lookups succeed; the root view is cast to
            // ConstraintLayout.
            return ConcentrationBinding(
                view as ConstraintLayout, concentrateView, ivBack, ivBackground,
                firstImageButton, secondImageButton, thirdImageButton, fourthImageButton,
                firstOptionLayout, secondOptionLayout, thirdOptionLayout, tvTurnOverTip
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // The provider, possibly null, is given to the view before any observer is attached.
        binding.concentrateView.setPlayingScene(playingSceneProvider)
        isTurnOverMode = binding.concentrateView.isTurnOverMode
        D_2.f(binding.ivBack, ConcentrationLambda(this, 3))
        androidx.appcompat.app.a_2.x(binding.ivBackground, this, null, 2131624118, 90, 3)
        // The seven controls each get a ConcentrationClickListener that differs only in its index
        // argument, 0 to 6.
        binding.fourthImageButton.setOnClickListener(ConcentrationClickListener(this, 1))
        binding.firstImageButton.setOnClickListener(ConcentrationClickListener(this, 2))
        binding.secondImageButton.setOnClickListener(ConcentrationClickListener(this, 3))
        binding.thirdImageButton.setOnClickListener(ConcentrationClickListener(this, 4))
        binding.firstOptionLayout.setOnClickListener(ConcentrationClickListener(this, 5))
        binding.secondOptionLayout.setOnClickListener(ConcentrationClickListener(this, 6))
        binding.thirdOptionLayout.setOnClickListener(ConcentrationClickListener(this, 0))
        // When app notifications are disabled, a NotificationHelper dialog is shown under the tag
        // "ConcentrationActivity", with ConcentrationTaskFactory(this, 0) as its last argument.
        if (!NotificationHelper.isNotificationEnabled(this)) {
            NotificationHelper.createDialog(
                "\u5f00\u542f\u4e13\u6ce8\u901a\u77e5",
                "\u4e3a\u4e86\u786e\u4fdd\u4e13\u6ce8\u5b8c\u6210\u540e\u80fd\u591f\u53ca\u65f6\u901a\u77e5\u60a8\n\u8bf7\u5f00\u542f\u901a\u77e5\u6743\u9650",
                "\u5141\u8bb8", false, "", ConcentrationTaskFactory(this, 0)
            ).show(supportFragmentManager, "ConcentrationActivity")
        }

        // Every observer here is tied to this activity's lifecycle, so each one stops on destroy
        // without manual removal.
        binding.concentrateView.state.observe(this, FunctionObserver(ConcentrationLambda(this, 1), 2))
        LiveEventBus.get("EVENT_DISMISS_SCENE_DIALOG", String::class.java)
            .observe(this, ConcentrationLiveDataObserver(this, 0))
        LiveEventBus.get("EVENT_APP_IN_BACKGROUND", String::class.java)
            .observe(this, ConcentrationLiveDataObserver(this, 1))
        LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java)
            .observe(this, ConcentrationLiveDataObserver(this, 2))
        LiveEventBus.get("EVENT_COMPLETE_A_CONCENTRATE", String::class.java)
            .observe(this, sceneObserver)
        // Must come before setKeepScreenOn, which writes through sp.
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)
        setKeepScreenOn(sp.getBoolean("CONCENTRATION_KEEP_SCREEN_ON", true))
        // Auto-play defaults to true when no value has been saved.
        binding.concentrateView.setAutoPlay(sp.getBoolean("SP_KEY_CONCENTRATION_AUTO_PLAY", true))
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)
        // Pushing the saved flag, default false, into the view's own LiveData keeps the view and
        // the activity on one value.
        isTurnOverMode.value = sp.getBoolean("CONCENTRATION_TURN_OVER_MODE", false)
        immersiveMode = sp.getBoolean("SP_KEY_CONCENTRATION_IMMERSIVE_MODE", false)
        // value was assigned just above, so !! sees a non-null Boolean. When true, the sensor is
        // registered and the turn-over tip is shown; otherwise the tip is hidden.
        if (isTurnOverMode.value!!) {
            registerSensor()
            binding.tvTurnOverTip.visibility = View.VISIBLE
        } else {
            binding.tvTurnOverTip.visibility = View.GONE
        }
        // Attached after the initial value is set; LiveData hands a new observer the current value
        // once the activity is started, so ConcentrationLambda(this, 0) also receives the restored
        // flag.
        isTurnOverMode.observe(this, FunctionObserver(ConcentrationLambda(this, 0), 2))
        // The null check keeps one player per activity; onDestroy resets it to null.
        if (player == null) {
            player = AudioListener.helper.createPlayer(this)
        }
        // Assigned here and cancelled in onDestroy.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        AppUiUtils.handleUiAction(null, DispatchHolder("Focus"), null)
    }


    override fun initView() {
        AuthClient.setActionBar(this, binding.ivBack)
    }

    companion object {
        const val defaultMode = 0
    }

}
