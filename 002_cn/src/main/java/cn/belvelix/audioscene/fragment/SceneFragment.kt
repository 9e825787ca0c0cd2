/*
 * Runs the sound-scene screen. It binds to StereoPlayerService, decides at creation which scene to
 * show (the one passed in arguments, elements still held in PlayingScene, a locally saved scene,
 * or an empty one), and mirrors PlayingScene's playing and downloading collections and the
 * service's stereo map into a row of round thumbnails. LiveEventBus keys and view-model LiveData
 * drive dialogs, scene loading and saving. A sliding panel edits the tapped SoundElement's speed,
 * volume, loop interval and rotate state, and writes each change back through settingElement.
 * onCreateInit binds, registers observers, restores a scene and only then wires the views.
 */
package cn.belvelix.audioscene.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneFragmentSceneBinding
import cn.belvelix.audioscene.dialog.AddAudioElementDialog
import cn.belvelix.audioscene.dialog.AlbumListDialog
import cn.belvelix.audioscene.dialog.SaveSceneDialog
import cn.belvelix.audioscene.dialog.SceneMoreDialog
import cn.belvelix.audioscene.dialog.SceneSettingsDialog
import cn.belvelix.audioscene.dialog.SelectSceneBgDialog
import cn.belvelix.audioscene.dialog.TimingDialog
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.util.AudioSceneUtil
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.audioscene.viewmodel.SceneFragmentViewModel
import cn.belvelix.audioscene.widge.MaskRoundedImageView
import cn.belvelix.audioscene.widge.RotateState
import cn.belvelix.audioscene.widge.SoundElement
import cn.belvelix.audioscene.widge.SoundEnvLayout
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.COMMON_TYPE_SCENE
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.setVisible
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.talvitia.openal.SoundEnv

/**
 * Instances come from newInstance, which is the only place the scene arguments are written.
 */
class SceneFragment : BaseFragment<AudioSceneFragmentSceneBinding>() {

    /**
     * Holds the return value of bindService, so onDestroyView unbinds only when binding was
     * accepted; onServiceDisconnected leaves it unchanged, so unbinding still runs after a
     * disconnect.
     */
    private var isBound: Boolean = false
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected.
     */
    private var mStereoService: StereoPlayerService? = null

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // The cast requires the IBinder to be a StereoPlayerService.StereoPlayerBinder; any
            // other binder type throws ClassCastException here.
            val binder = service as StereoPlayerService.StereoPlayerBinder
            mStereoService = binder.getService()
            isBound = true
        }

        // Only the service reference is cleared; isBound keeps its value.
        override fun onServiceDisconnected(name: ComponentName?) {
            mStereoService = null
        }
    }


    /**
     * Created on the first showAlbumDialog call and reused after that; EVENT_SELECT_SCENE
     * dismisses it once a scene is picked.
     */
    private var albumDialog: AlbumListDialog? = null
    internal val viewModel: SceneFragmentViewModel by viewModels()
    /**
     * The element the panel is editing. Every seek bar and switch listener writes to it through
     * ?., so they change nothing while it is null; setSettingElementLayout nulls it while it fills
     * in the controls.
     */
    private var settingElement: SoundElement? = null
    /**
     * Set when the element row is clicked and cleared once the add-element dialog is shown, either
     * at once or by the audioTags observer after a fetch.
     */
    private var tagsDialogPending = false

    private val soundEnv: SoundEnv by lazy {
        SoundEnv.getInstance()
    }

    private val mSelectBgDialog: SelectSceneBgDialog by lazy {
        SelectSceneBgDialog()
    }

    private val mMoreDialog: SceneMoreDialog by lazy {
        SceneMoreDialog()
    }

    private val addAudioDialog: AddAudioElementDialog by lazy {
        // Built on first use; requires mActivity to be a FragmentActivity, because its fragment
        // manager is passed in.
        AddAudioElementDialog(mActivity, viewModel, (mActivity as FragmentActivity).supportFragmentManager)
    }

    internal val mHandler: Handler by lazy {
        // The no-argument Handler uses the Looper of the thread that first reads this property.
        // Here that is a LiveData observer on the main thread, so posted blocks run on the main
        // thread after the current dispatch.
        Handler()
    }

    /**
     * One map per thumbnail source, keyed by fixed strings, each mapping an AudioInfo to its view
     * in elementsLayout. A downloading view can move into the playing or stereo map, which keeps
     * its position. Lookups use !!, so a key spelt differently throws NullPointerException.
     */
    private val allElementMap: Map<String, MutableMap<AudioInfo, MaskRoundedImageView>> = mapOf(
        "ELEMENT_LIST_KEY_STR" to HashMap(),
        "DOWNLOADING_ELEMENT_KEY_STR" to HashMap(),
        "STEREO_ELEMENT_KEY_STR" to HashMap()
    )

    private val localSceneInfo: SceneInfo? by lazy {
        // Read lazily, and only reached in onCreateInit when PlayingScene has neither playing nor
        // downloading elements.
        PlayingScene.getSceneInfoFromLocal()
    }

    /**
     * The scene is saved whenever the view goes away. Unbinding happens only if bindService
     * succeeded.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The scene is written locally on every view teardown, not only when it changes.
        PlayingScene.saveSceneInfoLocal()
        if (isBound) {
            mActivity.unbindService(connection)
            isBound = false
        }
    }

    override fun onCreateInit() {
        val intent = Intent(mActivity, StereoPlayerService::class.java)
        // Binding and observer registration come before any scene is loaded, so the
        // EVENT_GET_SCENE_INFO_SUCCESS observer is already in place when a requested scene arrives
        // and is passed to loadSceneInfo.
        isBound = mActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        observeDataAndEvent()
        soundEnv.setListenerOrientation(0.0)
        binding.soundEnvLayout.soundEnv = soundEnv

        // A video scene left in PlayingScene is cleared before the branches below read
        // PlayingScene's elements.
        if (PlayingScene.sceneConfig.isVideoScene) { //之前播放的是视频
            PlayingScene.clear()
        }

        // Example: newInstance(info, true) fetches the scene by info.refid; newInstance(info,
        // false) loads info as given; newInstance(null, x) writes no arguments, so this block is
        // skipped and the restore branch below runs.
        arguments?.getSerializable(ARG_SCENE_INFO)?.run {
            this as SceneInfo
            LogUtil.w(TAG, "加载新声场")
            // newInstance always writes this key together with the scene, so the default of true
            // is used only if arguments are built elsewhere.
            val needData = arguments?.getBoolean(ARG_NEED_DATA) ?: true
            PlayingScene.clear()
            if (needData) {
                // refid!! throws NullPointerException when the passed scene has no refid; the
                // scene itself is loaded later by the EVENT_GET_SCENE_INFO_SUCCESS observer.
                viewModel.getSceneInfoById(refid!!)
            } else {
                // loadSceneInfo clears PlayingScene again before loading, so the clear above is
                // repeated.
                loadSceneInfo(this)
            }
        } ?: let {
            // Elements are still held in PlayingScene, so only the views and name are rebuilt and
            // nothing is reloaded; a scene just switched to holds them while they download.
            if (PlayingScene.hasElement() || PlayingScene.downloadingElementList.isNotEmpty()) { //其它Fragment页面，此Fragment被回收后重建
                LogUtil.w(TAG, "恢复PlayingScene内的声场")
                // Rebuilds the thumbnails from the collections PlayingScene still holds, without
                // starting any downloads.
                observeAllElement()
                binding.tvSceneName.text = PlayingScene.sceneConfig.name
                loadBg(PlayingScene.sceneConfig.getImageBg())
            } else {
                if (null != localSceneInfo) { //本地存储
                    LogUtil.w(TAG, "恢复本地存储在sp中的声场信息: $localSceneInfo")
                    // The saved scene goes through the same path as a scene just selected, so its
                    // audio is downloaded again through the view model.
                    loadSceneInfo(localSceneInfo)
                } else {
                    LogUtil.w(TAG, "新声场")
                    // Observers are still registered for an empty scene, so elements added later
                    // get thumbnails.
                    observeAllElement()
                    // The empty scene shows the default image with radius 360, while loadBg uses
                    // sampling 5 instead.
                    binding.ivBg.loadBlurImage(
                        this@SceneFragment,
                        errorId = R.mipmap.audio_scene_default_bg,
                        radius = 360
                    ) //新声场默认背景
                }
            }
        }
        // The views are wired after the scene choice, so cb3d takes its checked state from
        // soundEnvLayout.config as it is at this point.
        initView()
        initElementSettingsLayout()
    }

    private fun loadBg(sceneImage: ImageBean?) {
        // let is called without ?., so it also runs when sceneImage is null. Example: a null image
        // or an image with url "" both take the first branch and show the default background.
        sceneImage?.url.let {
            if (it.isNullOrEmpty()) {
                binding.ivBg.loadBlurImage(
                    this@SceneFragment,
                    errorId = R.mipmap.audio_scene_default_bg,
                    sampling = 5
                )
            } else {
                binding.ivBg.loadBlurImage(
                    this@SceneFragment,
                    it,
                    R.mipmap.audio_scene_default_bg,
                    sampling = 5
                )
            }
        }
    }

    private fun initView() {
        binding.apply {
            // The panel is filled while settingElement is null and only then is the tapped element
            // stored, so the progress updates made while filling it are not written back into the
            // element.
            soundEnvLayout.soundSourceClickListener = {
                setSettingElementLayout(it)
                settingElement = it
                slidingParent.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            }
            //点击空白收起滑动面板
            clRoot.click {
                slidingParent.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
            }

            cb3d.apply {
                // The checkbox starts from the scene config, and each toggle is written straight
                // back to that config.
                setChecked(soundEnvLayout.config.is3DSoundEffect())
                checkChangedListener = {
                    soundEnvLayout.config.set3DSoundEffect(it)
                }
            }

            elementsLayout.setCover(15)

            llElements.click {
                // Example: on the first click audioTags is null, so the tags are fetched and the
                // flag stays true; when the audioTags observer runs it sees the flag and opens the
                // dialog. An empty list also triggers a fetch. A non-empty list opens the dialog
                // at once and clears the flag.
                tagsDialogPending = true
                viewModel.audioTags.value?.run {
                    if (this.isEmpty())
                        viewModel.fetchAudioTags()
                    else {
                        tagsDialogPending = false
                        showAddAudioElementsDialog()
                    }
                } ?: viewModel.fetchAudioTags()
            }

            initTab()
        }
    }

    private fun loadSceneInfo(info: SceneInfo?) {
        if (info != null) {
            LogUtil.w(TAG, "loadSceneInfo: $info")
            // The shared scene state, the sound layout and every thumbnail are cleared before the
            // new scene's audio is requested, so nothing from the previous scene remains.
            PlayingScene.clear()
            binding.soundEnvLayout.clear()
            clearElementsLayout()
            info.audio?.forEach { audioInfo ->
                audioInfo.extra?.localChannel = audioInfo.channel
                // Each audio is handed to the view model for download; thumbnails appear through
                // the downloading-collection observer registered below.
                viewModel.downLoadFile(audioInfo)
            }
            observeAllElement()
            binding.soundEnvLayout.loadConfig(info)
            // Only the first image is used; a null or empty list leaves the current background as
            // it is.
            info.image?.let {
                if (it.isNotEmpty()) {
                    loadBg(it[0])
                }
            }
            binding.tvSceneName.text = info.name
        }
    }

    private fun clearElementsLayout() {
        for ((_, elementMap) in allElementMap) {
            // Going through the iterator lets entries be removed during the loop without a
            // ConcurrentModificationException; each view is taken out of elementsLayout before its
            // entry is dropped.
            val iterator = elementMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                binding.elementsLayout.removeView(entry.value)
                iterator.remove()
            }
        }
        updateElementLayoutVisibility()
    }

    private fun observeDataAndEvent() {
        // An audioTags update opens the add-element dialog only when a click is waiting for the
        // result of a fetch.
        viewModel.audioTags.observe(this, Observer {
            if (tagsDialogPending) {
                tagsDialogPending = false
                showAddAudioElementsDialog()
            }
        })
        // Posted by the first tab; the album data is expected back on GET_ALBUM_TAGS, which the
        // next observer handles.
        LiveEventBus.get<Any?>("EVENT_GET_ALBUM_TAGS").observe(this, Observer { SceneRepository.getAlbumData() })
        LiveEventBus.get<Any?>("GET_ALBUM_TAGS").observe(this, Observer {
            // the course page beside this one observes the album too: the shown page answers
            if (isResumed) showAlbumDialog(it as HashMap<TagListResponse.TAG, List<SceneInfo>>)
        })
        // Runs whenever imageList gets a value, which includes the result of fetchImageList. The
        // dialog is 77% of the screen height, for example 1540 px on a 2000 px screen.
        viewModel.imageList.observe(this, Observer {
            mSelectBgDialog.showDialog(
                mActivity,
                it,
                (getScreenHeight(this@SceneFragment, false) * 0.77).toInt()
            )
        })
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_NAME_CHANGE").observe(this, Observer {
            // is String? also matches null, so a null payload clears the scene name.
            if (it is String?) {
                binding.tvSceneName.text = it
            }
        })
        LiveEventBus.get<Any?>("EVENT_SELECT_AUDIO_SCENE_BG_DIALOG").observe(this, Observer {
            // A missing or empty list starts a fetch, and the dialog is then opened by the
            // imageList observer; a cached list opens it at once.
            if (viewModel.imageList.value.isNullOrEmpty()) {
                viewModel.fetchImageList()
            } else {
                mSelectBgDialog.showDialog(
                    mActivity,
                    viewModel.imageList.value!!,
                    (getScreenHeight(this@SceneFragment, false) * 0.77).toInt()
                )
            }
        })
        LiveEventBus.get<Any?>("EVENT_SELECT_AUDIO_SCENE_BG").observe(this, Observer {
            if (it is ImageBean) {
                // The new background is stored in the scene config before it is shown, so it is
                // saved with the scene.
                PlayingScene.sceneConfig.setImageBg(it)
                loadBg(it)
            }
        })
        LiveEventBus.get<Any?>("EVENT_SHOW_MORE_DIALOG").observe(this, Observer {
            mMoreDialog.showDialog(mActivity)
        })
        LiveEventBus.get<Any?>("EVENT_SAVE_NEW_SCENE_INFO").observe(this, Observer {
            // Saving as new scene asks for a name first and passes false; the cover-save event
            // below reuses the current config and passes true.
            SaveSceneDialog().showDialog(mActivity) { name ->
                binding.soundEnvLayout.config.name = name
                viewModel.saveSceneInfo(binding.soundEnvLayout.config, false)
            }
        })
        LiveEventBus.get<Any?>("EVENT_SAVE_COVER_SCENE_INFO").observe(this, Observer {
            viewModel.saveSceneInfo(binding.soundEnvLayout.config, true)
        })
        LiveEventBus.get<Any?>("EVENT_SAVE_SCENE_SUCCESS").observe(this, Observer {
            if (it is String) {
                // The String payload becomes the config's refId. view!! throws if this event
                // arrives after the view has been destroyed.
                view!!.findViewById<SoundEnvLayout>(R.id.soundEnvLayout).config.refId = it
                Toast.makeText(
                    context,
                    TextStrings.getText(R.string.audio_scene_home_dialog_save_scene_save_success),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
        LiveEventBus.get<Any?>("EVENT_SELECT_SCENE").observe(this, Observer {
            // Only the resumed fragment reacts, and blank ids are ignored.
            if (isResumed && it is String && it.isNotBlank()) {
                viewModel.getSceneInfoById(it)
                albumDialog?.dismiss()
            }
        })
        LiveEventBus.get<Any?>("EVENT_GET_SCENE_INFO_SUCCESS").observe(this, Observer {
            // Any SceneInfo posted here replaces the whole current scene through loadSceneInfo.
            if (it is SceneInfo) {
                loadSceneInfo(it)
            }
        })
    }

    private fun observeAllElement() {
        // OBSERVE_ALL_ELEMENTS is posted first; then the three collection keys are observed, and
        // the three handlers run once so the thumbnails match the current contents before any
        // change arrives.
        LiveEventBus.get<Any?>("OBSERVE_ALL_ELEMENTS").post(null)
        LiveEventBus.get<Any?>(PlayingScene.elementList.notifyKey).observe(this, Observer {
            onPlayingElementChanged()
            // Playing and stereo changes persist the scene locally; downloading changes do not.
            PlayingScene.saveSceneInfoLocal()
        })
        LiveEventBus.get<Any?>(PlayingScene.downloadingElementList.notifyKey).observe(this, Observer {
            onDownloadElementsChanged()
        })
        LiveEventBus.get<Any?>(StereoPlayerService.stereoMap.notifyKey).observe(this, Observer {
            onStereoElementsChanged()
            PlayingScene.saveSceneInfoLocal()
        })
        onPlayingElementChanged()
        onStereoElementsChanged()
        onDownloadElementsChanged()
    }

    private fun onStereoElementsChanged() {
        val map = StereoPlayerService.stereoMap
        LogUtil.w(TAG, "监听到立体声元素列表发生变化， size：${map.size}")
        val stereoMap = allElementMap["STEREO_ELEMENT_KEY_STR"]!!
        // Gets the keys shown now and the service's current keys; the first callback receives
        // audio to add and the second audio to remove.
        AudioSceneUtil.compareAudioList(
            stereoMap.keys.toList(),
            map.keys.toList(),
            { addedList ->
                for (info in addedList) {
                    // updateOrAddElementIv can reuse a downloading thumbnail instead of creating a
                    // new one.
                    updateOrAddElementIv(info, stereoMap)
                }
            },
            { removedList ->
                for (info in removedList) {
                    removeElementIv(info, stereoMap)
                }
            }
        )
    }

    private fun onDownloadElementsChanged() {
        val downloadingElementList = PlayingScene.downloadingElementList
        LogUtil.w(TAG, "监听到下载元素列表发生变化， size：${downloadingElementList.size}")
        val addingMap = allElementMap["DOWNLOADING_ELEMENT_KEY_STR"]!!
        AudioSceneUtil.compareAudioList(
            addingMap.keys.toList(),
            downloadingElementList,
            { addedList ->
                for (info in addedList) {
                    // Downloading thumbnails are created with the mask on.
                    addElementIv(info, addingMap, true)
                }
            },
            { removedList ->
                //延后移除，让下载完成的元素先转移到播放元素中
                mHandler.post {
                    for (info in removedList) {
                        removeElementIv(info, addingMap)
                    }
                }
            }
        )
    }

    private fun onPlayingElementChanged() {
        val elementList = PlayingScene.elementList
        LogUtil.w(TAG, "监听到播放元素列表发生变化， size：${elementList.size}")
        val elementMap = allElementMap["ELEMENT_LIST_KEY_STR"]!!
        AudioSceneUtil.compareAudioList(
            elementMap.keys.toList(),
            elementList.map { it.audioData },
            { addedList ->
                for (info in addedList) {
                    updateOrAddElementIv(info, elementMap)
                }
            },
            { removedList ->
                for (info in removedList) {
                    removeElementIv(info, elementMap)
                }
            }
        )
    }

    private fun updateOrAddElementIv(
        addedAudio: AudioInfo,
        elementMap: MutableMap<AudioInfo, MaskRoundedImageView>
    ) {
        val downloadingMap = allElementMap["DOWNLOADING_ELEMENT_KEY_STR"]!!
        // Example: audio A downloading has a masked view in downloadingMap; when A reaches the
        // playing or stereo collection, the same view is unmasked and moved to elementMap, keeping
        // its place in the row.
        val view = downloadingMap[addedAudio]
        if (view != null) {
            //下载中的控件直接复用，去掉遮罩
            LogUtil.w(TAG, "更新元素状态：$addedAudio")
            view.hasMask = false
            downloadingMap.remove(addedAudio)
            elementMap[addedAudio] = view
        } else {
            addElementIv(addedAudio, elementMap, false)
        }
    }

    private fun addElementIv(
        audioInfo: AudioInfo,
        map: MutableMap<AudioInfo, MaskRoundedImageView>,
        isDownloading: Boolean
    ) {
        // An audio already in this map is skipped, so repeated notifications add no duplicate
        // view; the other two maps are not checked.
        if (!map.containsKey(audioInfo)) {
            LogUtil.w(TAG, "底部元素列表控件，添加$audioInfo")
            val view = MaskRoundedImageView(mActivity)
            // Each thumbnail is a 30 dp oval with a 1 dp white border.
            val size = dp2px(mActivity, 30f).toInt()
            view.setCornerRadius(dp2px(mActivity, 20f))
            view.setBorderColor(Color.WHITE)
            view.setOval(true)
            view.setBorderWidth(dp2px(mActivity, 1f))
            view.hasMask = isDownloading
            val params = FrameLayout.LayoutParams(size, size)
            view.load(mActivity, audioInfo.imageUrl, errorRes = R.mipmap.common_error_icon_circle)
            //多声道元素排在最前
            if ((audioInfo.channel ?: 1) > 1) {
                binding.elementsLayout.addView(view, 0, params)
            } else {
                binding.elementsLayout.addView(view, params)
            }
            map[audioInfo] = view
            updateElementLayoutVisibility()
        }
    }

    internal fun removeElementIv(audioInfo: AudioInfo, map: MutableMap<AudioInfo, MaskRoundedImageView>) {
        val elementsLayout = binding.elementsLayout
        // A missing key changes nothing except the visibility refresh.
        if (map.containsKey(audioInfo)) {
            LogUtil.w(TAG, "移除底部元素列表内的元素：$audioInfo")
            elementsLayout.removeView(map[audioInfo])
            map.remove(audioInfo)
        }
        updateElementLayoutVisibility()
    }

    private fun updateElementLayoutVisibility() {
        // The row is hidden whenever it has no thumbnails.
        binding.elementsLayout.setVisible(binding.elementsLayout.childCount > 0)
    }

    private fun showAlbumDialog(data: HashMap<TagListResponse.TAG, List<SceneInfo>>) {
        // The dialog is built with the data from the first call; later calls reuse it and only
        // show it again.
        if (null == albumDialog)
            albumDialog = AlbumListDialog(
                mActivity, data,
                (mActivity as FragmentActivity).supportFragmentManager
            )
        albumDialog?.showDialog((getScreenHeight(mActivity, false) * 0.77).toInt())
    }

    private fun setSettingElementLayout(element: SoundElement) {
        settingElement = null //清空当前设置元素，避免下面设置进度时回写到元素
        binding.ivElementEditTitle.load(this@SceneFragment, element.audioData.imageUrl)
        binding.tvElementEditTitle.text = element.audioData.name
        // Progress is the speed ratio minus 1, and the speed listener adds 1 back; for example, a
        // ratio of 3 gives progress 2.
        binding.sbSpeed.progress = element.requireSpeedRatio() - 1
        // Progress is the interval in ms divided by 100, minus 10; 1500 ms gives 5, and the
        // listener maps 5 back to (5 + 10) * 100 = 1500 ms. SeekBar clamps values outside its
        // range, so intervals under 1000 ms show as 0.
        binding.sbLoopingInterval.progress = element.loopInterval.toInt() / 100 - 10
        // Volume is shown minus 1, and the volume listener adds 1 back.
        binding.seekbarVolume.sbVolume.progress = element.volume - 1

        // All three switches are reset first; their listeners run but write nothing, because
        // settingElement is null.
        binding.switchLayoutKeepPosition.switchButton.isChecked = false
        binding.switchLayoutAnticlockwise.switchButton.isChecked = false
        binding.switchLayoutRandomOrientation.switchButton.isChecked = false

        // At most one switch is turned back on; any other state leaves all three off.
        when (element.requireRotateState()) {
            RotateState.ANTI_CLOCK_WIZE ->
                binding.switchLayoutAnticlockwise.switchButton.isChecked = true
            RotateState.RANDOM ->
                binding.switchLayoutRandomOrientation.switchButton.isChecked = true
            RotateState.KEEP_POSITION ->
                binding.switchLayoutKeepPosition.switchButton.isChecked = true
            else -> {
            }
        }
        binding.sbLoopingInterval
    }

    private fun initElementSettingsLayout() {
        binding.apply {
            //消费点击，避免传递到下层
            clElementEdit.setOnClickListener { }
            slidingParent.addPanelSlideListener(
                object : SlidingUpPanelLayout.PanelSlideListener {
                    override fun onPanelSlide(panel: View?, slideOffset: Float) {
                    }

                    override fun onPanelStateChanged(
                        panel: View?,
                        previousState: SlidingUpPanelLayout.PanelState?,
                        newState: SlidingUpPanelLayout.PanelState?
                    ) {
                    }
                }
            )
            sbSpeed.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Applied on every change, including ones made in code, which is why
                        // settingElement is nulled while the panel is filled. Progress 0 gives
                        // speed 1.
                        settingElement?.speed = seekBar!!.progress + 1
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                }
            )
            seekbarVolume.sbVolume.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Same mapping as speed: progress 0 gives volume 1.
                        settingElement?.volume = seekBar!!.progress + 1
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                }
            )
            sbLoopingInterval.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Unlike speed and volume, the interval is applied only when the drag
                        // ends; progress 0 gives 1000 ms.
                        settingElement?.loopInterval = (seekBar!!.progress + 10) * 100L
                    }
                }
            )

            switchLayoutKeepPosition.tvLeft.setMLText(R.string.audio_scene_sound_element_edit_keep_position)
            // Turning one switch on sets its state and turns the other two off. Their listeners
            // then run with isChecked false, and each resets to NORMAL only if the state is still
            // its own, which it no longer is, so the new state stays.
            switchLayoutKeepPosition.switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    settingElement?.rotateState = RotateState.KEEP_POSITION
                    switchLayoutRandomOrientation.switchButton.isChecked = false
                    switchLayoutAnticlockwise.switchButton.isChecked = false
                } else {
                    //只有当前为保持位置时才恢复为普通状态
                    if (settingElement?.rotateState == RotateState.KEEP_POSITION) {
                        settingElement?.rotateState = RotateState.NORMAL
                    }
                }
            }

            switchLayoutRandomOrientation.tvLeft.setMLText(R.string.audio_scene_sound_element_edit_random_orientation)
            switchLayoutRandomOrientation.switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    settingElement?.rotateState = RotateState.RANDOM
                    switchLayoutAnticlockwise.switchButton.isChecked = false
                    switchLayoutKeepPosition.switchButton.isChecked = false
                } else {
                    // Same rule as above for RANDOM.
                    if (settingElement?.rotateState == RotateState.RANDOM)
                        settingElement?.rotateState = RotateState.NORMAL
                }
            }


            switchLayoutAnticlockwise.tvLeft.setMLText(R.string.audio_scene_sound_element_edit_anticlockwise)
            switchLayoutAnticlockwise.switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    settingElement?.rotateState = RotateState.ANTI_CLOCK_WIZE
                    switchLayoutKeepPosition.switchButton.isChecked = false
                    switchLayoutRandomOrientation.switchButton.isChecked = false
                } else {
                    // Same rule for ANTI_CLOCK_WIZE.
                    if (settingElement?.rotateState == RotateState.ANTI_CLOCK_WIZE) {
                        settingElement?.rotateState = RotateState.NORMAL
                    }
                }
            }

            binding.tvDeleteThis.setOnClickListener {
                settingElement?.run {
                    // The removal is only posted here; the thumbnail is removed when the changed
                    // collection is observed. settingElement keeps pointing at the element.
                    LiveEventBus.get<Any?>("EVENT_REMOVE_AUDIO_ELEMENT").post(audioData)
                }
                // The panel is hidden even when no element is being edited.
                binding.slidingParent.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
            }
        }
    }

    private fun initTab() {
        binding.apply {
            with(llTab1) {
                ivTab.setImageResource(R.mipmap.audio_scene_ic_album)
                tvTab.setMLText(R.string.audio_scene_sound_scene_tab1)
                root.click {
                    // This fragment's own observer handles the event and asks SceneRepository for
                    // the album data.
                    LiveEventBus.get<Any?>("EVENT_GET_ALBUM_TAGS").post(null)
                }
            }
            with(llTab2) {
                ivTab.setImageResource(R.mipmap.audio_scene_ic_timing)
                tvTab.setMLText(R.string.audio_scene_sound_scene_tab2)
                root.click {
                    // The chosen timing is written to the shared scene config, not to
                    // soundEnvLayout.config.
                    TimingDialog(COMMON_TYPE_SCENE).showDialog(mActivity) { PlayingScene.sceneConfig.timing = it }
                }
            }
            with(llTab3) {
                ivTab.setImageResource(R.mipmap.audio_scene_ic_settings)
                tvTab.setMLText(R.string.audio_scene_sound_scene_tab3)
                root.click {
                    // The settings dialog gets the live config object from the sound layout.
                    SceneSettingsDialog().showDialog(mActivity, binding.soundEnvLayout.config)
                }
            }
        }
    }

    private fun showAddAudioElementsDialog() {
        // This dialog uses 70% of the screen height, while the album and background dialogs use
        // 77%.
        addAudioDialog.showDialog((getScreenHeight(mActivity, false) * 0.7).toInt())
    }

    override fun initBinding(parent: ViewGroup?) =
        AudioSceneFragmentSceneBinding.inflate(layoutInflater)

    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(requireActivity(), binding.tvScene)
    }

    companion object {
        private const val TAG: String = "SceneFragment"


        private const val ARG_SCENE_INFO = "ARG_COURSE_INFO"
        private const val ARG_NEED_DATA = "ARG_NEED_DATA"

        fun newInstance(sceneInfo: SceneInfo?, needData: Boolean) =
            SceneFragment().apply {
                // With a null sceneInfo no arguments are set and needData is dropped, so
                // onCreateInit takes the restore path.
                sceneInfo?.run {
                    val bundle = Bundle()
                    bundle.putSerializable(ARG_SCENE_INFO, this)
                    bundle.putBoolean(ARG_NEED_DATA, needData)
                    arguments = bundle
                }

            }
    }


}
