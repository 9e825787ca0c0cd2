/*
 * Reacts to values emitted to the main screen's observed data, and the constructor's type number
 * picks one of eight handlers in onChanged. Each handler reads the activity's binding afresh.
 * Handlers write to activity state such as otherTabBarColor and tabAnimator, or use static state
 * held by PayActivity, CourseService and ApiConfig. Types 0 to 6 treat the emitted value as a
 * color, a string or a plain trigger. Every other type treats it as a CourseProgressEvent used to
 * show remaining play time. The pay branch either opens the pay route at once or first fetches pay
 * metadata and hands the result to PayMetaSubscriber.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.handler.ApiHolder
import cn.ps.asmr.activity.MainActivity
import cn.ps.asmr.activity.PayActivity
import cn.ps.audioscene.service.CourseService
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.CourseProgressEvent
import cn.ps.common.bean.ImageBean
import cn.ps.home.fragment.HomeFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import app.common.LogUtil
import app.common.SessionManager
import common.ViewUtils
import app.ui.binding.MainBinding
import network.ApiConfig
import app.scene.SceneController
import app.scene.SceneManagerHolder
import strings.StringUtils
import util.CommonUtilsKt

/**
 * Observes the main activity's live data; [type] selects which event is handled.
 */
class MainActivityObserver(
    private val activity: MainActivity,
    private val type: Int
) : Observer<Any?> {
    /**
     * Looked up on every access rather than cached, so each handler sees the binding the activity
     * holds right now; the cast throws if it is not a MainBinding.
     */
    private val binding: MainBinding
        get() = activity.getBinding() as MainBinding

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // Type 0 carries a nullable color int; a null value leaves the tab bar as it is.
                val color = value as Int?
                MainActivity.INDEX_HOME
                if (color != null) {
                    LogUtil.logLevel
                    // Colors change only while the first pager page is shown. If the home fragment
                    // is at position 0, the stored homeTabBarColor is used instead of the emitted
                    // color; otherwise the emitted color is used. The result is kept in
                    // otherTabBarColor and applied to both the tab layout and the system
                    // navigation bar, so they match.
                    if (binding.pager.getCurrentItem() == 0) {
                        activity.otherTabBarColor = if ((activity.homeFragmentLazy.value as HomeFragment).currentPosition == 0) {
                            activity.homeTabBarColor
                        } else {
                            color
                        }
                        binding.tabLayout.setBackgroundColor(activity.otherTabBarColor)
                        activity.window.setNavigationBarColor(activity.otherTabBarColor)
                    }
                }
            }

            1 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                // The emitted string is not used; any emission just reloads the background image.
                activity.loadBackgroundImage()
            }

            2 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                // Only the exact string newTask sets the flag passed to PayMetaSubscriber; null or
                // any other string gives false.
                val isNewTask = urlScheme == "newTask"
                // Users who are not logged in are sent to the login route and nothing else
                // happens.
                if (!SessionManager.isLoggedIn()) {
                    ARouter.getInstance().build("/login/main").navigation()
                } else {
                    // Pay metadata held statically on PayActivity acts as a cache. When it is
                    // present the pay route opens directly; otherwise a loading indicator is shown
                    // and the metadata is fetched first.
                    if (PayActivity.payMeta == null) {
                        activity.showLoading()
                        val baseUrl = ApiConfig.baseUrl
                        // Fall back to the backup host when no base URL is set
                        if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                            val versionCode = BaseApplication.versionCode
                            val host = CommonUtilsKt.getSharedPrefString(
                                "SP_NAME_COMMON",
                                0,
                                "SP_KEY_HOST",
                                ""
                            )
                            if (host != null) {
                                host.length
                            }
                            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                        }
                        // The fetched metadata goes to PayMetaSubscriber, which also receives the
                        // activity and the newTask flag.
                        CommonUtilsKt.composeMaybe(
                            ApiHolder.instance.api.getPayMeta("https://api.example/asmr/rest/json/payMeta.json")
                        ).subscribe(PayMetaSubscriber(activity, isNewTask))
                    } else {
                        ARouter.getInstance().build("/app/pay").navigation()
                    }
                }
            }

            3 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                // Same as type 1: the value is ignored and the background image is reloaded.
                activity.loadBackgroundImage()
            }

            4 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                SceneController.NO_OFFSET
                // Playback counts as running whenever the scene manager is not pausing.
                val isPlaying = !SceneManagerHolder.sceneManager.isPausing()
                // The animator is built once and stored on the activity, so later emissions reuse
                // it. It turns the rounded view a full 360 degrees every 36000 ms at a linear rate
                // and restarts from 0 each time. A repeat count of -1 is ValueAnimator.INFINITE,
                // so it never stops on its own.
                if (activity.tabAnimator == null) {
                    activity.tabAnimator = ObjectAnimator.ofFloat(
                        binding.rounded,
                        "rotation",
                        *floatArrayOf(0.0f, 360.0f)
                    )
                    activity.tabAnimator!!.setRepeatMode(ValueAnimator.RESTART)
                    activity.tabAnimator!!.setRepeatCount(-1)
                    activity.tabAnimator!!.setDuration(36000L)
                    activity.tabAnimator!!.setInterpolator(LinearInterpolator())
                }
                val tabAnimator = activity.tabAnimator
                if (tabAnimator != null) {
                    // Work with the animator is handed to RotationAnimationTask together with the
                    // current playing state. It runs only once the rounded view has been measured.
                    ViewUtils.runWhenMeasured(
                        binding.rounded,
                        RotationAnimationTask(isPlaying, tabAnimator, activity, 0)
                    )
                }
            }

            5 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                // The header appears only when both a current course and a current chapter exist;
                // otherwise it is set to GONE so it takes no layout space.
                if (CourseService.currentCourse != null && CourseService.currentChapter != null) {
                    (binding.header.layout as ConstraintLayout).visibility = View.VISIBLE
                    val currentCourse = CourseService.currentCourse
                    val name = currentCourse?.name
                    val currentChapter = CourseService.currentChapter
                    // The title joins the course and chapter names with one space, e.g. Sleep and
                    // Part 2 give Sleep Part 2.
                    binding.header.title.text = StringBuilder().append(name)
                        .append(' ')
                        .append(currentChapter?.name).toString()
                    val currentCourse2 = CourseService.currentCourse
                    val courseImage: ImageBean? = currentCourse2?.courseImage
                    // The thumbnail is preferred, with the full image url as fallback; with no
                    // course image both are null.
                    val thumbnail = courseImage?.thumbnail ?: courseImage?.url
                    androidx.appcompat.app.a_2.u(
                        binding.header.cover as RoundedImageView,
                        activity,
                        thumbnail,
                        0,
                        null,
                        2131623960,
                        220
                    )
                    val currentCourse3 = CourseService.currentCourse
                    androidx.appcompat.app.a_2.s(
                        binding.header.icon as ImageView,
                        activity,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        ColorDrawable(-3355444),
                        currentCourse3?.imageUrl,
                        0,
                        null,
                        null,
                        15230
                    )
                    activity.updatePlayButton()
                } else {
                    (binding.header.layout as ConstraintLayout).visibility = View.GONE
                }
            }

            6 -> {
                val urlScheme = value as String?
                MainActivity.INDEX_HOME
                // Type 6 only refreshes the play button; the value is ignored.
                activity.updatePlayButton()
            }

            else -> {
                // Any type outside 0 to 6 lands here and must receive a CourseProgressEvent, since
                // the cast throws for anything else, including null.
                val event = value as CourseProgressEvent
                MainActivity.INDEX_HOME
                // Remaining time is duration minus current position, e.g. a duration of 300000 and
                // a position of 120000 give 180000 for formatDuration.
                val leftTime = event.duration - event.currentPosition
                binding.header.duration.text = ViewUtils.formatDuration(leftTime)
            }
        }
    }
}
