/*
 * Hosts the screen for one sound scene: its name and description, a blurred background, up to
 * three element thumbnails, the play and rotate icons, and a settings panel for the selected
 * element. Scene data is read from the SceneController behind sceneControllerLazy and from
 * SceneFragmentViewModel. initData draws the first state, then subscribes SceneChangeObserver
 * instances to LiveEventBus channels and view-model LiveData. Every view is reached through the
 * binding that createBinding builds, and audioSceneSp must be assigned in initData before
 * showFirstSavePopup reads it. showSceneListPopup adds forever-observers that only onDestroy
 * removes, after it saves the scene.
 */
package cn.ps.audioscene.activity

import auth.AuthClient
import network.ApiConfig
import app.viewmodel.ResponseCallback
import app.handler.ApiHolder
import app.notify.CallbackRouter
import app.notify.NotificationHelper
import app.common.AudioListChangeEvent
import app.common.LogUtil
import app.common.SessionManager
import utils.dpToPx
import utils.getScreenHeight
import tools.composeMaybe
import tools.getSharedPrefString
import app.context.AppUiUtils
import dialog.BottomDialogBuilder
import app.scene.SceneController
import app.scene.SceneManagerHolder
import app.scene2.AudioLoadTask
import app.scene2.SceneListDialogController
import app.scene2.SceneTypeHolder
import app.scene2.TagTabsPage
import app.course.listeners.ActivityDefaultFactoryProvider
import app.course.listeners.ActivityViewModelStoreProvider
import app.course.listeners.AppProvider
import app.course.listeners.SceneActionHandler
import app.course.listeners.SceneChangeObserver
import app.course.listeners.SceneLazyInitializer
import app.course.listeners.SceneNameDescHandler
import listeners.SceneRunnable
import listeners.SceneSaveCallback
import androidx.transition.D_2
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.lifecycle.ViewModelLazy
import cn.ps.audioscene.popup.AudioMorePopupWindow
import cn.ps.audioscene.popup.FirstSavePopup
import cn.ps.audioscene.service.PlayService
import cn.ps.audioscene.viewmodel.SceneFragmentViewModel
import cn.ps.audioscene.widge.ElementSwitchRotateStateLayout
import cn.ps.audioscene.widge.ImageCoverLayout
import cn.ps.audioscene.widge.MaskRoundedImageView
import cn.ps.audioscene.widge.SoundEnvLayout
import cn.ps.audioscene.widge.TimingView
import cn.ps.audioscene.adapter.ViewClickDispatcher
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.DataSceneInfoResp
import cn.ps.common.bean.ImageBean
import cn.ps.common.bean.LoginEvent
import cn.ps.common.bean.RotateState
import cn.ps.common.widget.MLTextView
import cn.ps.common.widget.UnderlinedTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.pl.wheelview.WheelView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import viewbinding.ViewBinding
import layoutbinding.DialogBinding
import lazyload.LazyHolder2
import databinding.ElementSettingsBinding
import databinding.SceneBinding
import transform.BlurTransform

@Route(path = "/audioScene/scene")
class SceneActivity : BaseActivity<SceneBinding>() {

    /**
     * Set by startShare just before the removeScene request and reset to null at the end of
     * handleShare, whichever branch handleShare takes.
     */
    var pendingShareScene: String? = null
    /**
     * ViewModelLazy takes the class, then the store producer, the factory producer and the extras
     * producer. The two ActivityViewModelStoreProvider instances differ only in their integer, so
     * the model is resolved from this activity's own store on first access.
     */
    val sceneViewModelLazy = ViewModelLazy(
        SceneFragmentViewModel::class,
        ActivityViewModelStoreProvider(this, 0),
        ActivityDefaultFactoryProvider(this),
        ActivityViewModelStoreProvider(this, 1)
    )

    /**
     * Resolved on the first slow back press. handleExit posts its delayed SceneRunnable on this
     * value.
     */
    val handlerLazy = LazyHolder2(AppProvider(3))

    /**
     * Starts at 0, so the first back press on a modified scene is always more than 3000 ms after
     * it and takes the mask path.
     */
    private var lastBackPressTime = 0L
    /**
     * Element currently shown in the settings panel. The speed and volume seek bars write into it
     * only while it is non-null.
     */
    var audioInfo: AudioInfo? = null
    val sceneControllerLazy = LazyHolder2(AppProvider(2))
    var audioMorePopup: AudioMorePopupWindow? = null
    /**
     * Reading .value creates the controller. onDestroy and showFirstSavePopup both read it, so it
     * can be created only to be checked or unregistered.
     */
    val sceneListPanelLazy = LazyHolder2(SceneLazyInitializer(this, 1))
    /**
     * Assigned as the first step of initData; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioSceneSp: SharedPreferences
    var pendingDialog: SceneTypeHolder? = null
    /**
     * Only the showing state of its dialog is read here, by showFirstSavePopup.
     */
    val saveDialogLazy = LazyHolder2(SceneLazyInitializer(this, 0))
    var firstSavePopup: FirstSavePopup? = null

    /**
     * Created on the first showElementSelector call and reused afterwards, so the element map
     * passed on later calls is ignored.
     */
    var elementSelector: SceneListDialogController? = null
    /**
     * Adds one 20 dp circular thumbnail with a 1 dp white border to elementsLayout. Elements whose
     * local status equals 5 add nothing, and a mask is drawn while the element is preparing. The
     * view's tag holds the element's refid.
     */
    fun addElementView(audioInfo: AudioInfo) {
        if (audioInfo.local.status == 5) return

        val imageView = MaskRoundedImageView(this)
        val w = dpToPx(this, 20f).toInt()
        LogUtil.d("SceneActivity", "width: $w")
        imageView.cornerRadius = dpToPx(this, 20f)
        imageView.borderColor = Color.WHITE
        imageView.isOval = true
        imageView.borderWidth = dpToPx(this, 1f)
        imageView.setHasMask(audioInfo.isPreparingStatus)
        val params = FrameLayout.LayoutParams(w, w)
        // 使用统一的加载方式
        a_2.u(imageView, this, audioInfo.imageUrl, 0, null, 2131624019, 220)
        imageView.tag = audioInfo.refid
        binding.elementsLayout.addView(imageView, params)
    }

    /**
     * Rebuilds the thumbnails from scratch; clearing first stops repeated calls from stacking
     * duplicate views.
     */
    fun refreshElements() {
        val audioList = getSceneState().scene.audio
        binding.elementsLayout.removeAllViews()

        // 最多显示 3 个元素
        val maxCount = (audioList?.size ?: 0).coerceAtMost(3)
        for (i in 0 until maxCount) {
            addElementView(audioList!![i])
        }
    }

    /**
     * Requires a login first. When the scene's phone matches the current user, the scene is saved
     * over itself with a loading indicator. Otherwise an action dialog titled 另存声场 asks for a
     * name, and no loading is shown from here.
     */
    fun saveScene() {
        if (!SessionManager.requireLogin("LoginSaveScene")) return
        if (SessionManager.isCurrentPhone(getSceneState().scene.phone)) { // 覆盖保存
            showLoading()
            getSceneViewModel().saveScene(getSceneState().scene, SceneSaveCallback(this, 0))
        } else {
            // 需要弹名称让用户填写
            AppUiUtils.showActionDialog(this, "另存声场", SceneNameDescHandler(this, 0))
        }
    }

    /**
     * Fades only a fully opaque mask (alpha exactly 1f), so a mask partway through its fade-in is
     * left as it is. panelView stops taking clicks so the hidden mask no longer blocks touches.
     */
    fun hideMask() {
        if (binding.maskView.alpha == 1f) {
            ObjectAnimator.ofFloat(binding.maskView, "alpha", 1f, 0f)
                .setDuration(300).start()
            binding.panelView.isClickable = false
        }
    }

    /**
     * Back is fully replaced by handleExit; super is not called, so only handleExit can finish the
     * activity.
     */
    override fun onBackPressed() {
        handleExit()
    }

    fun getSceneState(): SceneController {
        return sceneControllerLazy.value
    }

    fun getSceneViewModel(): SceneFragmentViewModel = sceneViewModelLazy.value

    /**
     * An unmodified scene finishes at once. For a modified scene, a press more than 3000 ms after
     * the previous one records the time, fades the mask in if it is hidden and makes panelView
     * clickable. A second press inside the window hides the mask and finishes. Example: presses at
     * 10 000 and 12 000 ms differ by 2000, which is not above 3000, so the screen exits; a press
     * at 14 000 instead differs by 4000 and shows the mask again.
     */
    fun handleExit() {
        val currentTime = System.currentTimeMillis()
        if (getSceneState().scene.local.isModified) {
            if (currentTime - lastBackPressTime > 3000) {
                // 快速两次点击退出
                lastBackPressTime = currentTime
                if (binding.maskView.alpha == 0f) {
                    ObjectAnimator.ofFloat(binding.maskView, "alpha", 0f, 1f)
                        .setDuration(300).start()
                    binding.panelView.isClickable = true
                }
                // The runnable is posted 3000 ms later, which matches the double-press window.
                handlerLazy.value.postDelayed(SceneRunnable(this, 0), 3000)
            } else {
                hideMask()
                finish() // 连续点击退出
            }
        } else {
            finish()
        }
    }

    /**
     * A null bean or an empty URL takes the early-return path with no URL. Otherwise the URL is
     * loaded with Glide RequestOptions that carry BlurTransform(25, 5).
     */
    fun loadBackground(imageBean: ImageBean?) {
        if (imageBean?.url.isNullOrEmpty()) {
            a_2.t(binding.backgroundImage, this, null, 2)
            return
        }

        val requestOptions = RequestOptions.bitmapTransform(BlurTransform(25, 5))
        // 加载模糊背景
        a_2.s(
            binding.backgroundImage, this, null, null, requestOptions, 0, null, 2131623959, null,
            imageBean?.url, 0, null, null, 5046
        )
    }

    /**
     * If the view model already holds a non-empty scene list, the popup opens without any network
     * call. Otherwise loading is shown on the current activity, ApiConfig.baseUrl is filled in
     * when blank, and the tag JSON is requested. The result goes to a ResponseCallback that holds
     * the view model.
     */
    fun loadTagList() {
        if (getSceneViewModel().sceneLiveData.value?.isNotEmpty() == true) {
            showSceneListPopup()
            return
        }
        val model = getSceneViewModel()
        BaseApplication.currentActivity?.showLoading()
        val baseUrl = ApiConfig.baseUrl
        // This guarantees a non-blank base URL before the request below is built.
        if (baseUrl.isNullOrBlank()) {
            val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            host?.length
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }
        composeMaybe(ApiHolder.service.getByUrl("https://app.example/asmr/rest/json/tag/audio.json"))
            .subscribe(ResponseCallback(model, 10))
    }

    /**
     * An unnamed scene only posts EVENT_SAVE_NEW_SCENE_INFO with an empty payload and returns. A
     * scene with no audio gets a toast. Otherwise the event is kept in pendingShareScene, loading
     * is shown, and removeScene runs with SceneSaveCallback(this, 2).
     */
    fun startShare(event: String?) {
        if (getSceneState().getSceneName().isBlank()) {
            // 触发保存场景操作
            LiveEventBus.get("EVENT_SAVE_NEW_SCENE_INFO", String::class.java).post("")
            return
        }

        if (!getSceneState().hasAudio()) {
            showToast("请先添加声音元素再分享")
        } else {
            pendingShareScene = event
            showLoading()
            getSceneViewModel().removeScene(
                getSceneState().scene,
                SceneSaveCallback(this, 2)
            )
        }
    }

    /**
     * Null hides the timing display; any other value is shown as given.
     */
    fun setTimingText(text: String?) {
        // 设置定时关闭
        if (text == null) {
            binding.timingView.hideTiming()
            return
        }
        binding.timingView.showTiming(text)
    }

    /**
     * Three values are checked in order: the share URL from app meta info, the share token from
     * the global SceneManagerHolder controller (not getSceneState), and the login token. The first
     * one that is null or blank gives a toast, or a LoginEvent for the token. The pending share is
     * cleared in every case.
     */
    fun handleShare() {
        val metaInfo = BaseApplication.metaInfo
        val shareUrl = metaInfo?.view?.h5_url?.extra?.shareScene
        val shareToken = SceneManagerHolder.controller.scene.shareToken
        val loginInfo = SessionManager.getLoginInfo()
        val token = loginInfo?.token
        when {
            shareUrl.isNullOrBlank() -> Toast.makeText(this, "shareUrl为空", Toast.LENGTH_SHORT).show()
            shareToken.isNullOrBlank() -> Toast.makeText(
                this,
                "shareToken为空，请重新打开此声场",
                Toast.LENGTH_SHORT
            ).show()
            token.isNullOrBlank() -> LiveEventBus.get(LoginEvent::class.java).post(LoginEvent())
            else -> {
            }
        }
        pendingShareScene = null
    }

    /**
     * The bottom dialog is built only once, when the controller has no loader yet, and later calls
     * reuse it. Its height is 70% of the screen, so a 2400 px screen gives 1680 px.
     */
    fun showSceneListPopup() {
        val audioElementController = sceneListPanelLazy.value

        val screenHeight = getScreenHeight(this)
        val height = (screenHeight * 0.7).toInt()

        if (audioElementController.loader == null) {
            val builder = BottomDialogBuilder(audioElementController.context)
            builder.setGravity(Gravity.BOTTOM)
            builder.backgroundColorResId = android.R.color.transparent
            builder.contentHolder = TagTabsPage(audioElementController)

            builder.layoutParams.height = height
            builder.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            // The show listener is attached only when the controller already has a dialog
            // callback.
            audioElementController.dialog?.let { callback ->
                builder.onShowListener = CallbackRouter(callback, 12)
            }

            audioElementController.loader = builder.create()
        }

        // The three forever-observers are registered on every call, and only onDestroy removes
        // them. The element load task runs 100 ms after the dialog is shown.
        audioElementController.loader?.show()
        LiveEventBus.get(AudioListChangeEvent::class.java).observeForever(audioElementController.audioListObserver)
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java)
            .observeForever(audioElementController.audioStatusObserver)
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
            .observeForever(audioElementController.sceneReplaceObserver)
        audioElementController.binding.contentView.postDelayed(AudioLoadTask(audioElementController, 0), 100)
    }

    /**
     * Shown only for a modified scene, only when the element selector, the scene list dialog and
     * the save dialog are all closed, and only while the SP_HAVE_SHOWN_FIRST_SAVE_POPUP flag is
     * false.
     */
    fun showFirstSavePopup() {
        if (!getSceneState().scene.local.isModified) return

        // Reading sceneListPanelLazy.value and saveDialogLazy.value creates those objects if they
        // do not exist yet.
        val shouldShowPopup = (elementSelector?.dialog?.isShowing != true) &&
                (sceneListPanelLazy.value.loader?.isShowing != true) &&
                (saveDialogLazy.value.dialog?.isShowing != true)

        if (shouldShowPopup && !audioSceneSp.getBoolean("SP_HAVE_SHOWN_FIRST_SAVE_POPUP", false)) {
            val popup = FirstSavePopup(this, SceneLazyInitializer(this, 2))
            val background = ColorDrawable(Color.TRANSPARENT)
            popup.c.q = background
            popup.c.C = 2
            popup.c.D = 1
            popup.c.o = 8388661
            popup.c.l(2, true)
            firstSavePopup = popup

            val target = binding.moreBtn
            popup.c.l(512, true)
            popup.j(target)
            // The flag is written right after showing, so the popup appears once until the
            // preferences are cleared.
            audioSceneSp.edit { putBoolean("SP_HAVE_SHOWN_FIRST_SAVE_POPUP", true) }
        }
    }


    /**
     * The selector is created lazily, once. Its height is 77% of the screen, so a 2000 px screen
     * gives 1540 px.
     */
    fun showElementSelector(allElements: HashMap<String, String>) {
        if (elementSelector == null) {
            elementSelector =
                SceneListDialogController(this, allElements, supportFragmentManager).apply {
                    dialogHolder = SceneLazyInitializer(this@SceneActivity, 5)
                }
        }
        elementSelector?.show((getScreenHeight(this) * 0.77).toInt())
    }

    /**
     * The popups are called before super; the scene is saved and the forever-observers are removed
     * after it. Observers registered with observe(this, ...) in initData are tied to the
     * lifecycle, so they need no removal here.
     */
    override fun onDestroy() {
        audioMorePopup?.c()
        firstSavePopup?.c()
        super.onDestroy()

        getSceneState().saveSceneInfo()
        (sceneListPanelLazy.value).apply {
            LiveEventBus.get(AudioListChangeEvent::class.java)
                .removeObserver(audioListObserver)
            LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java)
                .removeObserver(audioStatusObserver)
            LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
                .removeObserver(sceneReplaceObserver)
        }
    }

    /**
     * Runs on every resume, so the check repeats each time the user returns from another screen.
     */
    override fun onResume() {
        super.onResume()
        if (!PlayService.isRunning && NotificationHelper.areNotificationsEnabled(this)) {
            a_2.C(this)
        }
    }

    /**
     * A single hasAudio flag drives six views. The controller, upload, rotate, toggle and timing
     * views show only when there is audio; the empty add-element view shows only when there is
     * none.
     */
    fun updateViewVisibility() {
        val hasAudio = getSceneState().hasAudio()
        binding.clSceneController.visibility = if (!hasAudio) View.GONE else View.VISIBLE
        binding.clUpload.visibility = if (!hasAudio) View.GONE else View.VISIBLE
        binding.ivRotateState.visibility = if (!hasAudio) View.GONE else View.VISIBLE
        binding.ivToggle.visibility = if (hasAudio) View.VISIBLE else View.GONE
        binding.clAddElementEmpty.visibility = if (hasAudio) View.GONE else View.VISIBLE
        binding.timingView.visibility = if (!hasAudio) View.GONE else View.VISIBLE
    }

    /**
     * Chooses between two icon resources based on isPausing2.
     */
    fun updateToggleIcon() {
        binding.ivToggle.setImageResource(
            if (getSceneState().isPausing2()) 2131623983 else 2131623982
        )
    }

    /**
     * audioSceneSp is assigned first because showFirstSavePopup reads it later. A local scene with
     * no audio takes the no-URL background path; any other scene blurs its first image.
     */
    override fun initData() {
        // 初始化首次保存标记
        audioSceneSp = getSharedPreferences("SP_NAME_AUDIO_SCENE", MODE_PRIVATE)
        // 设置背景
        if (getSceneState().isLocalSceneWithoutAudio()) { // 无音频元素
            a_2.t(binding.backgroundImage, this, null, 2)
        } else {
            loadBackground(getSceneState().getFirstImage())
        }
        updateToggleIcon()

        // Used as an expression, this when must stay exhaustive over RotateState, so adding a new
        // state will not compile until an icon is chosen for it.
        binding.ivRotateState.setImageResource(
            when (getSceneState().scene.rotateState) {
                RotateState.NORMAL -> 2131623992
                RotateState.ANTI_CLOCK_WIZE -> 2131623990
                RotateState.KEEP_POSITION -> 2131623991
                RotateState.RANDOM -> 2131623993
            }
        )
        // The scene is resumed before the thumbnails are built, and both happen before the
        // observers below are attached.
        getSceneState().resumeScene()
        refreshElements()
        // 注册观察者
        LiveEventBus.get(AudioListChangeEvent::class.java)
            .observe(this, SceneChangeObserver(this, 0))
        LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 15))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 16))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
            .observe(this, SceneChangeObserver(this, 1))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 2))
        getSceneViewModel().sceneLiveData.observe(this, SceneChangeObserver(this, 3))
        getSceneViewModel().sceneStatusData.observe(this, SceneChangeObserver(this, 4))
        LiveEventBus.get("EVENT_SELECT_AUDIO_SCENE_BG", ImageBean::class.java)
            .observe(this, SceneChangeObserver(this, 5))
        LiveEventBus.get("EVENT_SHARE_SCENE", String::class.java)
            .observe(this, SceneChangeObserver(this, 6))
        LiveEventBus.get("EVENT_SAVE_SCENE_SUCCESS", DataSceneInfoResp::class.java)
            .observe(this, SceneChangeObserver(this, 7))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_SETTING_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 8))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_SETTING_ROTATE_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 9))
        LiveEventBus.get("EVENT_DISMISS_SCENE_DIALOG", String::class.java)
            .observe(this, SceneChangeObserver(this, 10))
        LiveEventBus.get("EVENT_DISMISS_SCENE_LIST_DIALOG", String::class.java)
            .observe(this, SceneChangeObserver(this, 11))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_AUDIO_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 12))
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED", String::class.java)
            .observe(this, SceneChangeObserver(this, 13))
        // This channel carries a Long, unlike the String payloads of its neighbours.
        LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
            .observe(this, SceneChangeObserver(this, 14))
        // Each click target gets a SceneActionHandler with its own integer. panelView starts
        // non-clickable to match the hidden mask; handleExit and hideMask switch it later.
        binding.apply {
            D_2.f(sceneNameBtn, SceneActionHandler(this@SceneActivity, 0))
            D_2.f(sceneDescBtn, SceneActionHandler(this@SceneActivity, 3))
            sceneNameText.text = getSceneState().getSceneName()
            sceneDescText.text = getSceneState().getSceneDesc()
            soundEnvLayout.setElementClickListener(SceneActionHandler(this@SceneActivity, 4))
            D_2.f(backBtn, SceneActionHandler(this@SceneActivity, 5))
            D_2.f(shareBtn, SceneActionHandler(this@SceneActivity, 6))
            D_2.f(clAddElementEmpty, SceneActionHandler(this@SceneActivity, 7))
            D_2.f(btnSetting, SceneActionHandler(this@SceneActivity, 8))
            D_2.f(timingView, SceneActionHandler(this@SceneActivity, 9))
            D_2.f(ivToggle, SceneActionHandler(this@SceneActivity, 10))
            D_2.f(ivRotateState, SceneActionHandler(this@SceneActivity, 11))
            D_2.f(panelView, SceneActionHandler(this@SceneActivity, 1))
            panelView.isClickable = false
            D_2.f(clUpload, SceneActionHandler(this@SceneActivity, 2))
            getSceneState().scene.local.isModified
        }
        // 初始化界面显示
        updateViewVisibility()
        // Speed is written only when the drag ends, and stored as progress plus one: progress 0
        // gives speed 1 and progress 4 gives 5. Nothing is written when audioInfo or its extra is
        // null.
        binding.elementSettings.speedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                audioInfo?.let { item ->
                    item.extra?.speed = seekBar!!.progress + 1
                }
            }
        })
        (binding.elementSettings.volumeBinding.volumeSeekBar as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                audioInfo?.let { item ->
                    item.extra?.volume = seekBar!!.progress + 1
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })


        binding.elementSettings.rotateLayout.setOnSwitchRotateListener(SceneActionHandler(this, 12))
        binding.elementSettings.resetBtn.setOnClickListener(ViewClickDispatcher(this, 5))
        // Both wheels hold the strings "0" to "59", which lets applyLoopInterval parse the
        // selected text with toInt.
        val minutes = ArrayList<String>()
        repeat(60) { minutes.add(it.toString()) }
        val seconds = ArrayList<String>()
        repeat(60) { seconds.add(it.toString()) }
        binding.elementSettings.minuteWheel.setData(minutes)
        binding.elementSettings.secondWheel.setData(seconds)
    }


    /**
     * The top bar is set up against the sliding panel, which is the root of the inflated layout.
     */
    override fun initView() {
        AuthClient.setupTopBar(this, binding.slidingPanel)
    }

    /**
     * Inflates the layout with no parent and looks up every required child by ID in a fixed order.
     * missingId is updated before each lookup, so when one returns null, return@views jumps to the
     * final throw, which names the ID that failed. Some lookups only check that a view exists and
     * discard it. A view of the wrong type throws ClassCastException from the cast instead.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558434, null, false)
        // 记录当前查找的控件 ID，缺失时用于报错
        var missingId = 2131361912
        run views@{
            val shareBtn = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131361913
            val clAddElementEmpty = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131361923
            AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131361926
            val settingsView = AppUiUtils.findChildViewById(missingId, view) ?: return@views

            var settingsMissingId = 2131361948
            // The nested settings view follows the same rule with its own ID variable. The block
            // yields null at the first missing child, and the elvis turns that into an exception
            // naming that child.
            val elementSettings = run settings@{
                val settingsContent =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as ConstraintLayout? ?: return@settings null
                settingsMissingId = 2131362158
                val elementImage =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as RoundedImageView? ?: return@settings null
                settingsMissingId = 2131362260
                AppUiUtils.findChildViewById(settingsMissingId, settingsView) as LinearLayout? ?: return@settings null
                settingsMissingId = 2131362283
                val rotateLayout =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as ElementSwitchRotateStateLayout?
                        ?: return@settings null
                settingsMissingId = 2131362402
                val speedSeekBar =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as SeekBar? ?: return@settings null
                settingsMissingId = 2131362421
                val volumeView = AppUiUtils.findChildViewById(settingsMissingId, settingsView) ?: return@settings null
                // The volume child is bound through DialogBinding, which gives initData its
                // volumeSeekBar.
                val volumeBinding = DialogBinding.bind(volumeView)
                settingsMissingId = 2131362586
                val resetBtn =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as TextView? ?: return@settings null
                settingsMissingId = 2131362593
                val elementName =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as MLTextView? ?: return@settings null
                settingsMissingId = 2131362618
                AppUiUtils.findChildViewById(settingsMissingId, settingsView) as MLTextView? ?: return@settings null
                settingsMissingId = 2131362627
                AppUiUtils.findChildViewById(settingsMissingId, settingsView) as TextView? ?: return@settings null
                settingsMissingId = 2131362683
                AppUiUtils.findChildViewById(settingsMissingId, settingsView) as MLTextView? ?: return@settings null
                settingsMissingId = 2131362746
                val minuteWheel =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as WheelView? ?: return@settings null
                settingsMissingId = 2131362747
                val secondWheel =
                    AppUiUtils.findChildViewById(settingsMissingId, settingsView) as WheelView? ?: return@settings null
                ElementSettingsBinding(
                    settingsView as ConstraintLayout, settingsContent, elementImage, rotateLayout,
                    speedSeekBar, volumeBinding, resetBtn, elementName, minuteWheel, secondWheel
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + settingsView.resources.getResourceName(settingsMissingId)
            )

            missingId = 2131361941
            val backBtn = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131361942
            val clSceneController = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131361951
            val clUpload = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131362001
            val elementsLayout = AppUiUtils.findChildViewById(missingId, view) as ImageCoverLayout? ?: return@views
            missingId = 2131362134
            AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362139
            val sceneNameBtn = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362141
            val backgroundImage = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362169
            val sceneDescBtn = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362177
            AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362184
            val ivRotateState = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362187
            val btnSetting = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362211
            val ivToggle = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362215
            val moreBtn = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@views
            missingId = 2131362237
            val lineView = AppUiUtils.findChildViewById(missingId, view) ?: return@views
            missingId = 2131362262
            val maskView = AppUiUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@views
            // The root itself must be a SlidingUpPanelLayout; it is passed to SceneBinding both as
            // the root and as the slidingPanel field.
            val slidingPanel = view as SlidingUpPanelLayout
            missingId = 2131362437
            val soundEnvLayout = AppUiUtils.findChildViewById(missingId, view) as SoundEnvLayout? ?: return@views
            missingId = 2131362511
            val timingView = AppUiUtils.findChildViewById(missingId, view) as TimingView? ?: return@views
            missingId = 2131362516
            val bottomLayout = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@views
            missingId = 2131362635
            AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@views
            missingId = 2131362660
            val underlinedTextView =
                AppUiUtils.findChildViewById(missingId, view) as UnderlinedTextView? ?: return@views
            missingId = 2131362661
            val sceneDescView = AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@views
            missingId = 2131362662
            val sceneNameView = AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@views
            missingId = 2131362730
            val touchView = AppUiUtils.findChildViewById(missingId, view) ?: return@views
            return SceneBinding(
                slidingPanel, shareBtn, clAddElementEmpty, elementSettings,
                backBtn, clSceneController, clUpload, elementsLayout,
                sceneNameBtn, backgroundImage, sceneDescBtn, ivRotateState, btnSetting,
                ivToggle, moreBtn, lineView, maskView,
                slidingPanel, soundEnvLayout, timingView, bottomLayout,
                underlinedTextView, sceneDescView, sceneNameView, touchView
            )
        }
        // Reached only through return@views; a complete lookup returns above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * Converts the two wheel selections into milliseconds as seconds × 1000 plus minutes ×
         * 60000. Minute 2 and second 30 give 150 000 ms, and the largest value, 59:59, gives 3 599
         * 000 ms. The Long literals keep the arithmetic in Long. toInt throws
         * NumberFormatException if a wheel's selected text is not a number.
         */
        @JvmStatic
        fun applyLoopInterval(activity: SceneActivity, audioInfo: AudioInfo) {
            val wheelSecond = activity.binding.elementSettings.secondWheel.selectedText.toInt()
            val wheelMinute = activity.binding.elementSettings.minuteWheel.selectedText.toInt()
            LogUtil.debug("setElementLoopInterval\uff1a second: $wheelSecond, minute: $wheelMinute")
            audioInfo.loopInterval = wheelSecond * 1_000L + wheelMinute * 60_000L
        }


    }
}
