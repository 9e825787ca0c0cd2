/*
 * Routes the click and data callbacks of the course playback screen. Each instance is fixed to one
 * caseId, and invoke casts its argument to the type that case expects, so a wrong argument type
 * throws ClassCastException. Each branch then reads or changes state on CoursePlayActivity, its
 * bound CourseService and the static fields of CourseService, and returns Unit. Some cases create
 * further handlers: case 13 loads scenes into a case 7 handler that shows the scene list, and case
 * 14 binds a case 6 handler that stores the stop time. Speaker choice takes two steps: case 8
 * marks pending states on the speaker views, and the fallback case settles them and restarts
 * playback with the chosen narrator.
 */
package app.course.listeners

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.audio.SceneRepository
import app.common.SessionManager
import app.common.getScreenHeight
import app.common.padTwoDigits
import app.context.AppUiUtils
import app.dialog.DialogPlusBuilder
import app.dispatch2.DispatchHolder
import app.playback.callbacks.PlaybackCallbacks
import app.scene.callbacks.SpeakerState
import app.scene2.ChapterListPage
import app.scene2.ChapterViewModel
import app.scene2.SceneListDialogController
import app.scene2.SceneTypeHolder
import app.ui2.ToolsClickListener
import app.util2.AndroidUtils
import cn.ps.asmr.R
import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.audioscene.service.CourseService
import cn.ps.audioscene.widge.CourseSpeakerView
import cn.ps.audioscene.widge.TimingView
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.CourseInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import compat.ColorResolver
import databinding.CoursePlayBinding
import functions.Callback
import java.util.concurrent.TimeUnit

/**
 * Holds only the activity and the case number, so every call on one instance takes the same
 * branch.
 */
class CoursePlayClickHandler(
    private val activity: CoursePlayActivity,
    private val caseId: Int
) : Callback {
    /**
     * Any caseId outside 0 to 14 falls to the else branch, which expects a TextView.
     */
    override fun invoke(argument: Any?): Any {
        return when (caseId) {
            0 -> {
                // Case 0 receives the loaded course, which may be null, and stores it on the
                // activity before anything reads it.
                val chapterRequest2 = argument as CourseInfo?
                activity.courseInfo = chapterRequest2
                // An explicit courseRefid on the activity wins; otherwise the first chapter's
                // refid is used.
                val courseRefid = activity.courseRefid ?: chapterRequest2?.chapter?.firstOrNull()?.refid ?: ""
                // Stays null when no chapter has a matching refid.
                activity.currentChapter = activity.courseInfo?.chapter?.firstOrNull { it.refid == courseRefid }

                activity.loadCourseImages()
                // Starts playback only when the service is bound and holds no course, so a course
                // already loaded in the service is not restarted.
                if (activity.courseService != null && CourseService.currentCourse == null) {
                    activity.updatePlayback(activity.courseIsResume)
                }

                Unit
            }

            1 -> {
                // Case 1 swaps the controller panel for the settings panel.
                val imageContent2 = argument as ImageView
                (activity.binding as CoursePlayBinding).clSetting.setVisibility(View.VISIBLE)
                (activity.binding as CoursePlayBinding).clController.setVisibility(View.GONE)

                Unit
            }

            2 -> {
                val imageContent3 = argument as ImageView
                activity.showContent()

                Unit
            }

            3 -> {
                val imgPre2 = argument as ImageView
                if (activity.courseService != null) {
                    // The previous media item's tag is read as a Chapter so its freeLevel can be
                    // checked before the player moves.
                    if (activity.courseService!!.exoPlayer.hasPrevious()) {
                        var chapter: CourseInfo.Chapter? = null
                        if (activity.courseService != null) {
                            chapter = (activity.courseService!!.exoPlayer.getMediaItemAt(activity.courseService!!.exoPlayer.previousWindowIndex).playbackProperties
                                    ?.tag as CourseInfo.Chapter)
                        }

                        // A missing tag or freeLevel counts as level 0. For example, a chapter
                        // with freeLevel 2 and a session below level 2 opens the VIP flow instead
                        // of skipping.
                        val tryPlayLevel = chapter?.freeLevel ?: 0
                        if (SessionManager.isVipLevelAtLeast(tryPlayLevel)) {
                            if (activity.courseService != null) {
                                activity.courseService!!.exoPlayer.previous()
                            }
                        } else {
                            AppUiUtils.handleUiAction(VipClickCallback(1), DispatchHolder("VipClick2"), null)
                        }
                    } else {
                        // The same toast is shown whether the player has no previous item or no
                        // service is bound.
                        BaseActivity.showCustomToast(activity, "没有前一章了哦～")
                    }
                } else {
                    BaseActivity.showCustomToast(activity, "没有前一章了哦～")
                }

                Unit
            }

            4 -> {
                val imgNext2 = argument as ImageView
                if (activity.courseService != null) {
                    // Mirrors case 3, using the next window index and next() instead.
                    if (activity.courseService!!.exoPlayer.hasNext()) {
                        var chapter: CourseInfo.Chapter? = null
                        if (activity.courseService != null) {
                            chapter = (activity.courseService!!.exoPlayer.getMediaItemAt(activity.courseService!!.exoPlayer.nextWindowIndex).playbackProperties
                                    ?.tag as CourseInfo.Chapter)
                        }

                        val tryPlayLevel = chapter?.freeLevel ?: 0
                        if (SessionManager.isVipLevelAtLeast(tryPlayLevel)) {
                            if (activity.courseService != null) {
                                activity.courseService!!.exoPlayer.next()
                            }
                        } else {
                            AppUiUtils.handleUiAction(VipClickCallback(1), DispatchHolder("VipClick2"), null)
                        }
                    } else {
                        BaseActivity.showCustomToast(activity, "没有后一章了哦～")
                    }
                } else {
                    BaseActivity.showCustomToast(activity, "没有后一章了哦～")
                }

                Unit
            }

            5 -> {
                val imgClose2 = argument as ImageView
                if (activity.courseService != null) {
                    val courseService = activity.courseService
                    // Playback is stopped and the queue cleared before the static course, narrator
                    // and close-time fields are reset. The stop event is then posted and progress
                    // saved.
                    courseService!!.exoPlayer.stop()
                    activity.courseService!!.exoPlayer.clearMediaItems()
                    CourseService.currentCourse = null
                    PlaybackCallbacks.setCallback(null)
                    CourseService.currentNarratorId = null
                    CourseService.closeTimeMillis = null
                    LiveEventBus.get("EVENT_STOP_PLAY_SERVICE", String::class.java).post("")
                    activity.courseService!!.stopAndSaveProgress()
                }
                // The screen closes even when no service is bound.
                activity.finish()

                Unit
            }

            6 -> {
                // The argument is an absolute time in epoch milliseconds, not a duration.
                val position2 = argument as Long
                // Throws if the service is not bound, before the close time is stored.
                activity.courseService!!
                CourseService.closeTimeMillis = position2
                // The text is only written here while nothing plays. For example, 125000 ms
                // remaining gives minutes 2 and seconds 125 − 120 = 5, each passed through
                // padTwoDigits.
                if (!CourseService.isPlaying) {
                    // Update timer display
                    val remaining = position2 - System.currentTimeMillis()
                    activity.setTimingText(
                        String.format(
                            "%s:%s",
                            padTwoDigits(TimeUnit.MILLISECONDS.toMinutes(remaining).toString()),
                            padTwoDigits((TimeUnit.MILLISECONDS.toSeconds(remaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining))).toString())
                        )
                    )
                }

                Unit
            }

            7 -> {
                val hashMap = argument as HashMap<String, MutableList<SceneTypeHolder.Scene>?>
                // The dialog is built once and reused, so later calls keep the map from the first
                // call.
                if (activity.sceneListDialog == null) {
                    activity.sceneListDialog = SceneListDialogController(activity, hashMap, activity.supportFragmentManager)
                }
                // Sheet height is 77% of the screen; on a 2000 px screen that is 1540 px.
                activity.sceneListDialog?.show((getScreenHeight(activity) * 0.77).toInt())

                Unit
            }

            8 -> {
                val speakerView = argument as CourseSpeakerView
                // Tapping a DEFAULT speaker marks it BEFORE_PLAYING and marks any other PLAYING
                // speaker BEFORE_DEFAULT. These are pending states that the else branch applies
                // later.
                if (speakerView.getState() === SpeakerState.DEFAULT) {
                    for (child in (activity.binding as CoursePlayBinding).speakerList.children) {
                        if (child is CourseSpeakerView) {
                            if (child == speakerView) {
                                if (child.getState() !== SpeakerState.BEFORE_PLAYING) {
                                    child.setState(SpeakerState.BEFORE_PLAYING)
                                    child.binding.playIcon.setImageResource(R.drawable.icon_fm_wait)
                                    child.binding.titleText.setTextColor(-0x1)
                                    child.binding.background.setBackgroundResource(R.drawable.ic_shape_bg_play_bottomsheet)
                                }
                            } else if (child.getState() === SpeakerState.PLAYING && child.getState() !== SpeakerState.BEFORE_DEFAULT) {
                                child.setState(SpeakerState.BEFORE_DEFAULT)
                                child.binding.playIcon.setImageResource(R.drawable.icon_a1)
                                child.binding.titleText.setTextColor(ColorResolver.resolve(child.context, R.color.color_99FFFFFF))
                                child.binding.background.setBackgroundResource(R.drawable.shape_bg_play_bottomsheet)
                            }
                        }
                    }
                    (activity.binding as CoursePlayBinding).timingView.visibility = View.VISIBLE
                } else if (speakerView.getState() === SpeakerState.BEFORE_DEFAULT) {
                    activity.syncSpeakerViews()
                    (activity.binding as CoursePlayBinding).timingView.setVisibility(View.GONE)
                }

                Unit
            }

            9 -> {
                val chapterList2 = argument as ImageView
                // Reads the chapters from the service's current course rather than from
                // activity.courseInfo, and shows nothing when there are none.
                val courseInfo = CourseService.currentCourse
                val chapters = courseInfo?.chapter
                if (chapters != null) {
                    val viewModel: ChapterViewModel = activity.lazyHandlerHolder
                    viewModel.setChapters(chapters)

                    val displayMetrics = DisplayMetrics()
                    (AndroidUtils.getAppContext().getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)

                    // The page is set on the view model before the builder reads it back through
                    // getHolderInfo.
                    viewModel.setHolderInfo(ChapterListPage(viewModel))

                    val builder = DialogPlusBuilder(activity)
                        .setGravity(Gravity.BOTTOM)
                        .setBackgroundColor(android.R.color.transparent)
                        .setViewHolder(viewModel.getHolderInfo())
                        .setWidth(-1)
                        .setCallback(ToolsClickListener(10))
                        .build()
                    // The view model keeps the dialog so the chapter page can reach it after it is
                    // shown.
                    viewModel.setDialog(builder)
                    builder.show()
                }

                Unit
            }

            10 -> {
                val textView3 = argument as ConstraintLayout
                // Case 10 does the same as case 2 but is fired from a ConstraintLayout.
                activity.showContent()

                Unit
            }

            11 -> {
                val viewInfo = argument as ImageView
                activity.finish()

                Unit
            }

            12 -> {
                val view3 = argument as ImageView
                // When pendingValue equals 4, the first chapter of the activity's course is
                // started. Otherwise the tap toggles pause and resume based on
                // CourseService.isPlaying.
                val value = activity.pendingValue
                if (value != null && value == 4) {
                    if (activity.courseInfo != null && (activity.courseInfo!!.chapter != null && !activity.courseInfo!!.chapter!!.isEmpty())) {
                        activity.courseService?.let { it.startCoursePlayback(activity.courseInfo!!, activity.courseInfo!!.chapter!![0]) }
                    }
                } else if (CourseService.isPlaying) {
                    activity.courseService?.pausePlayback()
                } else {
                    activity.courseService?.resumePlayback()
                }

                Unit
            }

            13 -> {
                val textView4 = argument as ConstraintLayout
                // The loaded scenes go to a case 7 handler, which casts them to a map and shows
                // the scene list dialog.
                SceneRepository.loadScenes(activity, "scene_melody", CoursePlayClickHandler(activity, 7))

                Unit
            }

            14 -> {
                val view2 = argument as TimingView
                // A new SceneTypeHolder replaces any earlier one on each tap. It is bound with a
                // case 6 handler, which casts what it receives to Long.
                activity.sceneAdapter = SceneTypeHolder("COMMON_TYPE_COURSE")
                activity.sceneAdapter?.bind(activity, CoursePlayClickHandler(activity, 6))

                Unit
            }

            else -> {
                // The fallback case confirms the speaker choice made through case 8 and hides the
                // timing view.
                val textView2 = argument as TextView
                (activity.binding as CoursePlayBinding).timingView.setVisibility(View.GONE)
                var selectedRefid: String? = null

                for (child in (activity.binding as CoursePlayBinding).speakerList.children) {
                    if (child is CourseSpeakerView) {
                        // Settle the pending states chosen in the speaker list
                        when (child.getState()) {
                            SpeakerState.DEFAULT, SpeakerState.PLAYING -> {}
                            SpeakerState.BEFORE_PLAYING -> child.startPlaying()
                            SpeakerState.BEFORE_DEFAULT -> child.resetToDefault()
                        }
                        // The state is read again after the settle step. If several views are
                        // PLAYING, the last one in list order gives the refid.
                        if (child.getState() === SpeakerState.PLAYING) {
                            selectedRefid = child.refId
                        }
                    }
                }
                // Playback restarts on the service's current chapter with the new narrator, but
                // only when a speaker is playing and the service, course and chapter are all
                // present.
                if (selectedRefid != null) {
                    val courseService = activity.courseService
                    val currentCourse = CourseService.currentCourse
                    val currentChapter = CourseService.currentChapter
                    if (courseService != null && currentCourse != null && currentChapter != null) {
                        courseService.startCoursePlayback(currentCourse, currentChapter, narratorId = selectedRefid)
                    }
                }
                Unit
            }
        }
    }
}
