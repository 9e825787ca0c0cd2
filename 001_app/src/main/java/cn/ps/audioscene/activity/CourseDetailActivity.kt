/*
 * Shows one course's detail screen. It builds the view binding by hand, loads the course JSON for
 * the routed course id, and lets the user start a chapter only after a VIP-level check. initData
 * must run after createBinding, because it wires listeners and the chapter list onto the binding
 * before starting the network load, whose observer feeds the view model. courseInfo and
 * currentChapterPosition are shared state: playChapter writes the position, and onResume and
 * updatePlayButtonState read both to label the play button.
 */
package cn.ps.audioscene.activity

import actions.CommonAction
import analytics.TrackEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AudioPositionService
import bars.BarUtils
import cn.ps.asmr.R
import cn.ps.audioscene.adapter.ChapterListAdapter
import cn.ps.audioscene.viewmodel.CourseDetailViewModel
import cn.ps.audioscene.widge.ImageCoverLayout
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.CourseInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import config.ApiConfig
import app.context.AppUiUtils
import databinding.CourseDetailBinding
import app.ui2.CallbackDispatcher
import app.common.StringTranslator
import helper.UserSession
import app.course.listeners.CourseDetailClickListener
import app.course.listeners.CourseItemClickListener
import network.ApiClient
import observers.EventObserver
import prefs.SpUtils
import reactive.RxUtils
import app.rx.SchedulerMaybeTransformer
import subscribers.CourseLoadObserver
import app.callbacks.RotationAnimationTask

/**
 * Registered under this route path. courseId is filled from the launching intent by the generated
 * injector when initData calls inject.
 */
@Route(path = "/audioScene/courseDetail")
class CourseDetailActivity : BaseActivity<CourseDetailBinding>() {

    // ============ ARouter 参数 ============

    @JvmField
    var courseId: String? = null

    // 当前章节序号（从 1 开始），0 表示尚未播放
    var currentChapterPosition: Int = 0

    // ============ 运行时状态 ============

    val viewModel by viewModels<CourseDetailViewModel>()

    /** 当前课程信息 */
    var courseInfo: CourseInfo? = null

    // ============ 适配器 ============

    val chapterAdapter: ChapterListAdapter by lazy { ChapterListAdapter() }

    // ============ 公开方法 ============

    companion object {
        /**
         * Navigates to the course play route, passing the course, the chapter refid and whether to
         * resume. Every call also sets the immediate-play flag to true.
         */
        fun openCoursePlay(
            courseInfo: CourseInfo,
            chapterId: String?,
            isCurrentChapter: Boolean
        ) {
            ARouter.getInstance().build("/audioScene/coursePlay")
                .withSerializable("/audioSceneParams/courseInfo", courseInfo)
                .withString("/audioSceneParams/courseChapterRefid", chapterId)
                .withBoolean("/audioSceneParams/courseIsResume", isCurrentChapter)
                .withBoolean("ROUTER_PARAMS_COURSE_PLAY_IMMEDIATELY", true)
                .navigation()
        }
    }

    /**
     * Stores the 1-based chapter position before the access check, so a refused attempt still
     * changes the play button label on the next refresh. For example, index 2 gives
     * currentChapterPosition 3.
     */
    fun playChapter(index: Int, resume: Boolean) {
        currentChapterPosition = index + 1
        // get(index) throws if index is outside the chapter list. A null course or a null chapter
        // list gives a null chapter, whose freeLevel then counts as 0.
        val chapter = courseInfo?.chapter?.get(index)
        val user = UserSession.getLoginEvent()?.user
        val userVipLevel = user?.vipLevel ?: 0
        val requiredVipLevel = chapter?.freeLevel ?: 0

        // Playback is allowed when the user's vipLevel is at least the chapter's freeLevel, and a
        // logged-out user counts as level 0. So a chapter with freeLevel 0 plays for anyone, while
        // freeLevel 2 needs vipLevel 2 or more.
        if (userVipLevel >= requiredVipLevel) {
            val animationTask = RotationAnimationTask(chapter, this, resume)
            val event = TrackEvent("ChapterPlay")
            event.putAll("ChapterName" to chapter?.name, "ChapterRefID" to chapter?.refid)
            // The animation task and the ChapterPlay tracking event, which carries the chapter
            // name and refid, go to the shared UI action handler in one call.
            AppUiUtils.handleUiAction(animationTask, event, null)
        } else {
            // Below the required level, nothing plays; CommonAction with code 28 is dispatched
            // together with a VipClick2 event instead.
            AppUiUtils.handleUiAction(CommonAction(28), TrackEvent("VipClick2"), null)
        }
    }

    // ============ 辅助方法 ============

    fun updatePlayButtonState(courseInfo: CourseInfo) {
        // Picks one of four label strings using two tests: whether the course has exactly one
        // chapter, and whether currentChapterPosition is still 0.
        val chapterNum = binding.playButtonText
        val chapters = courseInfo.chapter

        // A null chapter list counts as size 0, so it falls into the multi-chapter branch.
        chapterNum.text = if ((chapters?.size ?: 0) == 1) {
            if (currentChapterPosition == 0) StringTranslator.translateResource(2131755044)
            else StringTranslator.translateResource(2131755042)
        } else {
            if (currentChapterPosition == 0) {
                // In a multi-chapter course, before any chapter has been played, the format is
                // given chapter 1.
                String.format(StringTranslator.translateResource(2131755045), 1)
            } else {
                // After playChapter(4, ...), this formats the label with position 5.
                String.format(StringTranslator.translateResource(2131755043), currentChapterPosition)
            }
        }
    }

    // ============ 生命周期 ============

    override fun onResume() {
        super.onResume()
        // courseInfo stays null until course data has arrived, so the label is only refreshed once
        // a course exists. The adapter is redrawn in either case.
        courseInfo?.let { updatePlayButtonState(it) }
        chapterAdapter.notifyDataSetChanged()
    }

    // ============ BaseActivity 实现 ============

    override fun createBinding(): CourseDetailBinding {
        // 逐个查找布局中的必需视图，缺失时抛出异常
        val view = layoutInflater.inflate(2131558432, null, false)
        // missingId is set before each lookup and the checks stop at the first null, so the
        // exception below names the first required view that is missing.
        var missingId = 2131362104
        // The guideline is only checked for presence; it is not passed into the binding.
        if (AppUiUtils.findChildViewById<Guideline>(2131362104, view) != null) {
            missingId = 2131362119
            val coverLayout = AppUiUtils.findChildViewById<ImageCoverLayout>(2131362119, view)
            if (coverLayout != null) {
                missingId = 2131362139
                val backButton = AppUiUtils.findChildViewById<ImageView>(2131362139, view)
                if (backButton != null) {
                    missingId = 2131362141
                    val imageView = AppUiUtils.findChildViewById<ImageView>(2131362141, view)
                    if (imageView != null) {
                        missingId = 2131362197
                        val playButton = AppUiUtils.findChildViewById<ImageView>(2131362197, view)
                        if (playButton != null) {
                            missingId = 2131362320
                            val divider = AppUiUtils.findChildViewById<View>(2131362320, view)
                            if (divider != null) {
                                missingId = 2131362389
                                val chapterList = AppUiUtils.findChildViewById<RecyclerView>(2131362389, view)
                                if (chapterList != null) {
                                    missingId = 2131362577
                                    val firstText = AppUiUtils.findChildViewById<TextView>(2131362577, view)
                                    if (firstText != null) {
                                        missingId = 2131362578
                                        val secondText = AppUiUtils.findChildViewById<TextView>(2131362578, view)
                                        if (secondText != null) {
                                            missingId = 2131362612
                                            val thirdText = AppUiUtils.findChildViewById<TextView>(2131362612, view)
                                            if (thirdText != null) {
                                                missingId = 2131362684
                                                val playButtonText = AppUiUtils.findChildViewById<TextView>(2131362684, view)
                                                if (playButtonText != null) {
                                                    // Reached only when all eleven lookups succeed. The
                                                    // inflated root must be a ConstraintLayout, or the
                                                    // cast throws.
                                                    return CourseDetailBinding(
                                                        view as ConstraintLayout, coverLayout, backButton, imageView,
                                                        playButton, divider, chapterList, firstText, secondText,
                                                        thirdText, playButtonText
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
        // Converts the recorded id into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // Injection must come first, because courseId is read further down and forced non-null; a
        // launch without the id throws there.
        ARouter.getInstance().inject(this)
        AudioPositionService.startCourseServiceIfNeeded()

        // The same listener class handles both back and play, told apart by the second argument.
        binding.backButton.setOnClickListener(CourseDetailClickListener(this, 0))
        binding.playButton.setOnClickListener(CourseDetailClickListener(this, 1))

        binding.chapterList.layoutManager = LinearLayoutManager(this)
        // Registering this child id lets taps on that view inside a row reach the child click
        // listener, separately from whole-row clicks.
        chapterAdapter.addChildClickViewIds(R.id.fm_play)
        chapterAdapter.setOnItemClickListener(CourseItemClickListener(this))
        chapterAdapter.setOnItemChildClickListener(CourseItemClickListener(this))
        binding.chapterList.adapter = chapterAdapter

        // Course data posted to the view model is forwarded to this activity through the
        // dispatcher with code 7.
        viewModel.courseDetailData.observe(this, Observer(CallbackDispatcher(this, 7)))

        // Observes collect-success events for this activity's lifecycle through EventObserver with
        // code 5.
        LiveEventBus.get("COLLECT_SUCCESS", String::class.java).observe(this, EventObserver(this, 5))

        // 加载课程详情
        val id = courseId!!
        // When no base URL is configured yet, a fixed one is assigned before the request is made.
        if (ApiConfig.baseUrl.isNullOrBlank()) {
            SpUtils.getString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            ApiConfig.baseUrl = "http://203.0.113.1:81/asmr/"
        }
        val path = "course/$id"
        // The request path is course/<id> under a fixed JSON endpoint, so each course id maps to
        // exactly one file.
        val maybe = ApiClient.instance.api.getJson("https://content.example/asmr/rest/json/$path.json")
            .compose(SchedulerMaybeTransformer())
        // The loaded result is handed to CourseLoadObserver together with the view model, and it
        // reaches the observer registered above from there.
        RxUtils.wrap(maybe).subscribe(CourseLoadObserver(viewModel))
    }

    override fun initView() {
        // Fits the back button to the title bar area through BarUtils.
        BarUtils.fitTitleBar(this, binding.backButton)
    }
}
