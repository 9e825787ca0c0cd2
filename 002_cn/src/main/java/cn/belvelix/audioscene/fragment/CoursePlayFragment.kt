/*
 * Shows the playback screen for one course chapter and drives a bound CourseService that does the
 * actual playing. The course, chapter index and trial flag come from the arguments, or from the
 * service's static state when restoring. Once the service connects, the fragment starts or
 * reattaches playback and registers a player listener. Play and pause changes flow through
 * setPlayingView, which toggles the play control and keeps startTime, duration and playEnd; onStop
 * reads these to post listening stats. Bottom-sheet dialogs change narrator voice, volumes,
 * auto-play and the background scene, and scene choice travels through LiveEventBus events
 * observed here.
 */
package cn.belvelix.audioscene.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneDialogCorsePlayVoiceBinding
import cn.belvelix.audioscene.databinding.AudioSceneDialogCoursePlaySettingsBinding
import cn.belvelix.audioscene.databinding.AudioSceneDialogCourseTimingBinding
import cn.belvelix.audioscene.databinding.AudioSceneFragmentCoursePlayBinding
import cn.belvelix.audioscene.dialog.AlbumListDialog
import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.audioscene.viewmodel.CoursePlayViewModel
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.Stats
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.setVisible

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.util.HashMap

/**
 * 课程播放
 */
class CoursePlayFragment private constructor() : BaseFragment<AudioSceneFragmentCoursePlayBinding>() {

    /**
     * Set in onCreateInit and replaced when a fetched course arrives; several methods dereference
     * it with !!, so it must be non-null before the view is used.
     */
    private var courseInfo: CourseInfo? = null

    /**
     * 是否试听
     */
    private var isTry: Boolean = false

    /**
     * 是否从恢复播放
     */
    private var isRestore: Boolean = false

    /**
     * 需要重新获取数据
     */
    private var needData: Boolean = false

    /**
     * 播放到第几章
     */
    private var playIndex: Int = 0

    /**
     * Kept so that a scene selection can dismiss the open album dialog.
     */
    private var albumDialog: AlbumListDialog? = null

    /**
     * 课程播音员性别
     */
    private var gender: Int = 0

    /**
     * Registered on the service by playCourse; it reports player transitions back into this
     * fragment's timing state and play controls.
     */
    inner class PlaybackStateListener : Player.EventListener {
        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            // The string exists only for the log line below; only the ended branch changes any
            // state.
            val stateString: String = when (playbackState) {
                Player.STATE_IDLE -> {
                    "ExoPlayer.STATE_IDLE      -"
                }
                Player.STATE_BUFFERING -> {
                    "ExoPlayer.STATE_BUFFERING -"
                }
                Player.STATE_READY -> {
                    "ExoPlayer.STATE_READY     -"
                }
                // Closing the stretch here lets onStop post it. playEnd makes the next tap on the
                // play control restart the chapter rather than resume a finished one.
                Player.STATE_ENDED -> {
                    playEnd = true
                    duration = System.currentTimeMillis() - startTime
                    "ExoPlayer.STATE_ENDED     -"
                }
                else -> {
                    "UNKNOWN_STATE             -"
                }
            }
            Log.d(
                TAG, "changed state to " + stateString
                        + " playWhenReady: " + playWhenReady
            )
        }

        /**
         * Errors are only printed; the play controls are not reset here.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            error.printStackTrace()
        }

        /**
         * Every play/pause transition, including the first start after binding, reaches
         * setPlayingView through this callback.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            setPlayingView(isPlaying)
        }
    }

    /**
     * Defaults to true; it is loaded from SharedPreferences in initView and saved again by the
     * switch in the settings dialog.
     */
    private var isAutoPlay: Boolean = true

    /**
     * lateinit, assigned in initView, so the settings switch must not fire before initView has
     * run.
     */
    private lateinit var sp: SharedPreferences

    override fun initBinding(container: ViewGroup?): AudioSceneFragmentCoursePlayBinding {
        return AudioSceneFragmentCoursePlayBinding.inflate(layoutInflater)
    }

    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(mActivity, binding.ivImg)
    }

    override fun onCreateInit() {
        // A restored screen takes course, trial flag and chapter from CourseService's static
        // fields instead of the arguments.
        isRestore = requireArguments().getBoolean(ARG_IS_RESTORE)
        if (isRestore) {
            courseInfo = CourseService.courseInfo
            isTry = CourseService.isTry
            // A missing chapter index in the service falls back to the first chapter.
            playIndex = CourseService.chapterIndex ?: 0
        } else {
            // The cast needs a non-null CourseInfo in the arguments, even when the full course is
            // fetched later.
            courseInfo = requireArguments().getSerializable(ARG_COURSE_INFO) as CourseInfo
            playIndex = requireArguments().getInt(ARG_PLAY_INDEX)
            isTry = requireArguments().getBoolean(ARG_IS_TRY)
        }
        LogUtil.i(TAG, "index: $playIndex, course: ${courseInfo?.name}")
        initView()
        observeSceneEvent()
    }

    private fun initView() {
        // With ARG_NEED_DATA, only the refid of the argument course is used. The fetched course
        // replaces it, the screen is redrawn, and playback starts at once if the service is
        // already bound.
        if (requireArguments().getBoolean(ARG_NEED_DATA)) {
            viewModel.courseInfo.observe(this, Observer {
                courseInfo = it
                needData = false
                updateUI()
                if (mCourseService != null) {
                    playCourse()
                }
            })
            viewModel.getCourseInfo(courseInfo!!.refid)
        } else {
            updateUI()
        }
        // After the player reached its end, a tap restarts the same chapter with the current trial
        // flag; otherwise it toggles play and resume. Taps before the service connects do nothing.
        binding.ivPlay.click {
            if (playEnd) {
                mCourseService?.playCourse(courseInfo!!, playIndex, isTry = isTry)
            } else {
                mCourseService?.playOrResume()
            }
        }
        binding.llTry.click {
            if (playEnd) {
                mCourseService?.playCourse(courseInfo!!, playIndex, isTry = isTry)
            } else {
                mCourseService?.playOrResume()
            }
        }
        // Exactly one of the two play controls is visible, chosen by the trial flag.
        binding.ivPlay.setVisible(!isTry)
        binding.llTry.setVisible(isTry)
        // Tapping the cover pauses; the play control then reappears through onIsPlayingChanged.
        binding.ivImg.click {
            mCourseService?.pause()
        }
        initTab()
        sp = mActivity.getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE)
        isAutoPlay = sp.getBoolean("SP_KEY_COURSE_PLAY_AUTO_PLAY", true)
    }

    /**
     * Needs a non-null chapter list with playIndex in range; otherwise the indexing below throws.
     */
    private fun updateUI() {
        binding.ivBg.loadBlurImage(
            this,
            courseInfo!!.courseImage?.url ?: "",
            radius = 120,
            sampling = 3
        )
        binding.ivImg.load(
            fragment = this,
            placeholderId = R.mipmap.audio_scene_course_detail_error,
            errorRes = R.mipmap.audio_scene_course_detail_error,
            url = courseInfo!!.courseImage?.thumbnail
        )
        val itemChapter = courseInfo!!.chapter!![playIndex]
        binding.tvChapterName.text = itemChapter.name
        // Duration is in seconds and divided with integer division, so 150 s shows as 2分钟 and 59 s
        // as 0分钟.
        binding.tvChapterDuration.text = "${itemChapter.duration / 60}分钟"
        // Posts true when the course has a non-blank collect refid, letting other views show the
        // collected state.
        LiveEventBus.get<Any>("EVENT_IS_COLLECTION")
            .post(!courseInfo!!.collectRefid.isNullOrBlank())
    }

    override fun onStop() {
        super.onStop()
        val itemChapter = courseInfo?.chapter?.get(playIndex)
        // A visit on which no chapter played (startTime still 0) posts nothing.
        if (itemChapter != null && startTime != 0L) {
            // If no pause or end was recorded, the stretch is measured up to now. Seconds are
            // truncated: 59 999 ms is sent as 59.
            if (duration == 0L) duration = System.currentTimeMillis() - startTime
            val seconds = (duration / 1000).toInt()
            viewModel.postStats(
                courseInfo!!.refid, seconds, Stats.Request.Chapter(
                    itemChapter.refid,
                    seconds
                )
            )
            // If still playing, the next stretch counts from now, so time already posted is not
            // sent again. Otherwise 0 makes later stops post nothing until playback restarts.
            startTime = if (CourseService.isPlaying) System.currentTimeMillis() else 0L
            duration = 0L
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindService call in onCreate.
        mActivity.unbindService(connection)
    }

    /**
     * Every observer is tied to this fragment's lifecycle, so events stop arriving once it is
     * destroyed.
     */
    private fun observeSceneEvent() {
        // Posted by the first tab; it asks the repository for album data.
        LiveEventBus.get<Any>("EVENT_GET_ALL_SCENE").observe(this, { SceneRepository.getAlbumData() })
        LiveEventBus.get<Any>("GET_ALBUM_TAGS").observe(this, {
            // the scene page beside this one observes the album too: the shown page answers
            if (isResumed) showAlbumDialog(it as HashMap<TagListResponse.TAG, List<SceneInfo>>)
        })
        // Only a non-blank String id is handled, and only while resumed; it loads that scene and
        // closes the album dialog.
        LiveEventBus.get<Any>("EVENT_SELECT_SCENE").observe(this, {
            if (isResumed && it is String && it.isNotBlank()) {
                viewModel.getSceneInfoById(it)
                albumDialog?.dismiss()
            }
        })
        // The payload is cast unchecked, so anything other than a SceneInfo posted on this event
        // throws.
        LiveEventBus.get<Any>(EVENT_COURSE_GET_SCENE_INFO_SUCCESS).observe(this, {
            // 在课程播放界面，播放背景音
            PlayingScene.switchScene(it as SceneInfo)
        })
        // The collect request uses the current course's refid.
        LiveEventBus.get<Any>("EVENT_COLLECT_COURSE").observe(this) {
            viewModel.collectCourse(courseInfo!!.refid)
        }
    }

    /**
     * Four tabs share one layout: scene list, settings, sleep timer and narrator voice.
     */
    private fun initTab() {
        binding.llTab1.ivTab.setImageResource(R.mipmap.audio_scene_ic_scene)
        binding.llTab1.tvTab.text =
            TextStrings.getText(cn.belvelix.audioscene.R.string.audio_scene_course_play_scene)
        binding.llTab1.root.click {
            LiveEventBus.get<Any>("EVENT_GET_ALL_SCENE").post(true)
        }
        binding.llTab2.ivTab.setImageResource(R.mipmap.audio_scene_ic_settings)
        binding.llTab2.tvTab.text =
            TextStrings.getText(cn.belvelix.audioscene.R.string.audio_scene_course_play_setting)
        binding.llTab2.root.click {
            showSettingDialog()
        }
        binding.llTab3.ivTab.setImageResource(R.mipmap.audio_scene_ic_timing)
        binding.llTab3.tvTab.text =
            TextStrings.getText(cn.belvelix.audioscene.R.string.audio_scene_course_play_timing)
        // The timing layout is shown as a bottom sheet with no listeners attached in this method.
        binding.llTab3.root.click {
            // 定时关闭
            val timingView = AudioSceneDialogCourseTimingBinding.inflate(layoutInflater)
            DialogPlus.newDialog(mActivity)
                .setContentHolder(ViewHolder(timingView.root))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(android.R.color.transparent)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().show()
        }
        binding.llTab4.ivTab.setImageResource(R.mipmap.audio_scene_ic_voice)
        binding.llTab4.tvTab.text =
            TextStrings.getText(cn.belvelix.audioscene.R.string.audio_scene_course_play_voice)
        binding.llTab4.root.click {
            showVoiceDialog()
        }
    }

    /**
     * startTime and duration are kept in milliseconds by setPlayingView and the listener, and read
     * and reset by onStop.
     */
    private var startTime = 0L
    private var duration = 0L
    private val viewModel by viewModels<CoursePlayViewModel>()

    /**
     * Null until onServiceConnected; calls made through ?. before then are silently skipped.
     */
    private var mCourseService: CourseService? = null
    private var playEnd = false
    /**
     * Lazy, so each setListener call passes the same listener instance.
     */
    private val exoListener by lazy { PlaybackStateListener() }

    /**
     * The visible play control is shown only while paused and hidden while playing.
     */
    private fun setPlayingView(isPlaying: Boolean) {
        if (isTry) {
            binding.llTry.setVisible(!isPlaying)
        } else {
            binding.ivPlay.setVisible(!isPlaying)
        }
        // duration holds only the last uninterrupted stretch, not a running total. Playing at 10
        // 000 ms and pausing at 70 000 ms gives 60 000. A new stretch clears it, so onStop measures
        // a stretch still playing up to now, and clears playEnd, so a replay is resumed after a pause.
        if (isPlaying) {
            startTime = System.currentTimeMillis()
            duration = 0L
            playEnd = false
        } else {
            duration = System.currentTimeMillis() - startTime
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder is cast to CourseService's own binder type, so the service must be local
            // to this process.
            mCourseService = (service as CourseService.CourseServiceBinder).getService()
            // When the course still has to be fetched, the course observer starts playback
            // instead.
            if (!needData) playCourse()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the connection callback arrives
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindIntent = Intent(mActivity, CourseService::class.java)
        mActivity.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 播放课程
     */
    fun playCourse(forcePlay: Boolean = false) {
        // Waits for a course with chapters by retrying every 50 ms on the cover view's queue until
        // one is present.
        if (courseInfo == null || courseInfo?.chapter == null) {
            binding.ivImg.postDelayed({
                playCourse(forcePlay)
            }, 50)
            return
        }
        // Without forcePlay, a course already loaded in the service is left alone. Restoring or
        // reopening the screen then reattaches to the running playback instead of restarting it.
        if (forcePlay || CourseService.courseInfo == null) {
            mCourseService!!.playCourse(courseInfo!!, playIndex, gender, isTry)
        }
        mCourseService!!.setListener(exoListener)
        // Syncs the controls and startTime with whatever the service is doing right now.
        setPlayingView(CourseService.isPlaying)
    }

    private fun showSettingDialog() {
        val view = AudioSceneDialogCoursePlaySettingsBinding.inflate(layoutInflater)
        // Picks the first narrator of the current chapter whose gender matches the chosen one;
        // none matching leaves the name null.
        val narratorName =
            courseInfo?.chapter?.get(playIndex)?.chapterNarrator?.firstOrNull { it.narrator.gender == gender }?.narrator?.name

        view.twoTextVoice.setRightText(narratorName)
        view.layoutVoiceVolume.ivVolume.setImageResource(R.mipmap.audio_scene_ic_voice)
        view.layoutVoiceVolume.sbVolume.apply {
            // The slider works in 0–100 and the service volume in 0–1: a volume of 0.5 shows as
            // 50, and progress 35 sets 0.35f.
            progress = (mCourseService!!.getVolume() * 100).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    mCourseService?.setVolume(progress / 100f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
        view.twoTextAudioScene.setRightText(PlayingScene.sceneConfig.name ?: "")
        view.layoutAudioSceneVolume.sbVolume.apply {
            // The background-scene slider writes its raw 0–100 progress straight into the shared
            // scene config.
            progress = PlayingScene.sceneConfig.volume
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    PlayingScene.sceneConfig.volume = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
        view.switchAutoPlay.setChecked(isAutoPlay)
        view.switchAutoPlay.setCheckedChangeListener { _, isChecked ->
            isAutoPlay = isChecked
            // The choice is saved with apply, which writes asynchronously.
            sp?.edit().run { this?.putBoolean("SP_KEY_COURSE_PLAY_AUTO_PLAY", isAutoPlay) }?.apply()
        }
        DialogPlus.newDialog(mActivity)
            .setContentHolder(ViewHolder(view.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create().show()
    }

    /**
     * 切换播音
     */
    private fun showVoiceDialog() {
        val itemChapter = courseInfo?.chapter?.get(playIndex)?.chapterNarrator
        // Returns without a dialog when the chapter has no narrators.
        if (itemChapter.isNullOrEmpty()) return

        val view = AudioSceneDialogCorsePlayVoiceBinding.inflate(layoutInflater)
        view.ivNarrator1.load(
            this,
            itemChapter[0].narrator.avatarUrl
        )
        view.tvNarrator1.text = itemChapter[0].narrator.name
        // Only the first two narrators are offered; with one, the second row is hidden.
        if (itemChapter.size == 1) {
            view.llNarrator2.setVisible(false)
        } else {
            view.ivNarrator2.load(
                this,
                itemChapter[1].narrator.avatarUrl
            )
            view.tvNarrator2.text = itemChapter[1].narrator.name
        }
        DialogPlus.newDialog(mActivity)
            .setContentHolder(ViewHolder(view.root))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setOnClickListener { dialog, v ->
                when (v.id) {
                    // Row, avatar and name all select the same narrator. Playback restarts with
                    // forcePlay only when the gender actually changes.
                    cn.belvelix.audioscene.R.id.ll_narrator1, cn.belvelix.audioscene.R.id.iv_narrator1, cn.belvelix.audioscene.R.id.tv_narrator1 -> {
                        if (gender != itemChapter[0].narrator.gender) {
                            gender = itemChapter[0].narrator.gender
                            playCourse(true)
                        }
                    }
                    cn.belvelix.audioscene.R.id.ll_narrator2, cn.belvelix.audioscene.R.id.iv_narrator2, cn.belvelix.audioscene.R.id.tv_narrator2 -> {
                        if (gender != itemChapter[1].narrator.gender) {
                            gender = itemChapter[1].narrator.gender
                            playCourse(true)
                        }
                    }
                    else -> {
                    }
                }
                // Any click inside the dialog closes it, even one that changes nothing.
                dialog.dismiss()
            }
            .setCancelable(true)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create().show()
    }

    /**
     * 显示专辑下的场景弹窗
     */
    private fun showAlbumDialog(data: HashMap<TagListResponse.TAG, List<SceneInfo>>) {
        // The dialog is built once with the first album data and reused. Later album events reopen
        // it without passing their new data.
        if (albumDialog == null) {
            albumDialog = AlbumListDialog(
                mActivity, data, (mActivity as FragmentActivity).supportFragmentManager
            )
        }
        // Height is 77 % of the screen height: on a 2000 px screen the dialog is 1540 px tall.
        albumDialog?.showDialog((mActivity.getScreenHeight(false) * 0.77).toInt())
    }

    companion object {

        private const val TAG = "SceneVideoFragment"

        const val EVENT_COURSE_GET_SCENE_INFO_SUCCESS = "EVENT_COURSE_GET_SCENE_INFO_SUCCESS"

        private const val ARG_COURSE_INFO = "ARG_COURSE_INFO"
        private const val ARG_PLAY_INDEX = "ARG_PLAY_INDEX"
        private const val ARG_NEED_DATA = "ARG_NEED_DATA"
        private const val ARG_IS_TRY = "ARG_IS_TRY"
        private const val ARG_IS_RESTORE = "ARG_IS_RESTORE"

        /**
         * The constructor is private, so screens are created only here with their arguments set.
         */
        fun newInstance(
            courseInfo: CourseInfo?, index: Int? = 0,
            needData: Boolean = false, isTry: Boolean = false, isRestore: Boolean = false
        ): CoursePlayFragment {
            val fragment = CoursePlayFragment()
            val args = Bundle()
            args.putSerializable(ARG_COURSE_INFO, courseInfo)
            // A null index is stored as 0, the first chapter.
            args.putInt(ARG_PLAY_INDEX, index ?: 0)
            args.putBoolean(ARG_NEED_DATA, needData)
            args.putBoolean(ARG_IS_TRY, isTry)
            args.putBoolean(ARG_IS_RESTORE, isRestore)
            fragment.arguments = args
            return fragment
        }
    }
}
