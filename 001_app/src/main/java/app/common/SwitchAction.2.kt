/*
 * Runs one of six unrelated UI actions chosen by an integer kind, with two untyped arguments whose
 * types depend on that kind and are cast inside each branch. Kind 1 opens this app's notification
 * settings, 2 loads a scene's detail, 3 navigates to a course detail route, 4 opens course
 * playback at a chapter, 5 moves the player to another media item, and any other kind loads an
 * image into a StereoLayout. Passing arguments of the wrong types for a kind fails with a
 * ClassCastException.
 */
package app.common

import android.content.Intent
import android.provider.Settings
import app.adapter.BannerPagerAdapter
import app.audio.SceneRepository
import app.handler.ActionHandler
import cn.ps.audioscene.activity.CourseDetailActivity
import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.audioscene.widge.StereoLayout
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.CourseInfo
import cn.ps.common.bean.ExploreResponse
import cn.ps.common.bean.SceneInfo
import cn.ps.explore.activity.ExploreMoreActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.launcher.ARouter

class SwitchAction(private val kind: Int, private val firstArg: Any?, private val secondArg: Any?) {
    fun invoke() {
        when (kind) {
            1 -> {
                val intent = firstArg as Intent
                // This literal is the value of Settings.ACTION_APP_NOTIFICATION_SETTINGS; together
                // with EXTRA_APP_PACKAGE set to the activity's own package, the system opens this
                // app's notification page.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                (secondArg as BaseActivity).apply {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    startActivity(intent)
                }
            }
            2 -> {
                (firstArg as ExploreMoreActivity.SubCategoryListFragment).javaClass
                (secondArg as SceneInfo).refid?.also { sceneId ->
                    SceneRepository.pendingTasks
                    SceneRepository.loadSceneDetail(sceneId, ActionHandler(2))
                }
            }
            3 -> {
                (firstArg as BannerPagerAdapter).javaClass
                // A banner with no extra or no refid still navigates, with an empty course id.
                ARouter.getInstance().build("/audioScene/courseDetail")
                    .withString("/audioSceneParams/courseId", (secondArg as ExploreResponse.Banner).extra?.refid ?: "").navigation()
            }
            4 -> {
                // A null chapter passes a null refid.
                CourseDetailActivity.openCoursePlay(
                    (firstArg as CourseDetailActivity).viewModel.value.courseDetailData.value,
                    (secondArg as CourseInfo.Chapter?)?.refid, true)
            }
            5 -> {
                (firstArg as CoursePlayActivity).courseService?.also {
                    (secondArg as Int).let { switchTo ->
                        if (switchTo < it.exoPlayer.mediaItemCount) {
                            it.exoPlayer.seekToDefaultPosition(switchTo)
                        }
                    }
                }
            }
            else -> {
                val layout = firstArg as StereoLayout
                // 2131623960: image resource shown by the loader
                androidx.appcompat.app.a_2.y(layout.ivCenter, layout.context, secondArg as String, 2131623960)
            }
        }
    }


}
