/*
 * Handles clicks in CourseDetailActivity. Kind 0 closes the activity. Any other kind sends a
 * collect request for the activity's course with type "course", runs it through
 * SchedulerMaybeTransformer and AndroidUtils.retryWithDelay, and subscribes LoginResultHandler(10)
 * to the result.
 */
package app.course.listeners

import android.view.View
import app.handler.ApiHolder
import cn.ps.audioscene.activity.CourseDetailActivity
import cn.ps.audioscene.viewmodel.CourseDetailViewModel
import cn.ps.common.bean.CollectRequest
import app.common.LoginResultHandler
import config.ApiConfig
import app.rx.SchedulerMaybeTransformer
import app.util2.AndroidUtils
import util.getSharedPrefString

/**
 * CourseDetailActivity 内部 View.OnClickListener。
 *
 * 各分支 logic：
 *   kind=0：finish()
 *   其他：提交当前课程的收藏请求
 */
class CourseDetailClickListener(
    private val activity: CourseDetailActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val viewModel = activity.courseViewModel.value as CourseDetailViewModel
                // courseId must be set before this click, or the !! throws NullPointerException.
                val courseId = activity.courseId!!
                // 接口地址未配置时使用默认地址
                val host = ApiConfig.baseUrl
                // A null or blank base URL is filled in before the request is built, so the
                // request has a host.
                if (host == null || host.isBlank()) {
                    getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.length
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                ApiHolder.api.collect(
                    CollectRequest(courseId, "course")
                ).compose(SchedulerMaybeTransformer())
                    .let { AndroidUtils.retryWithDelay(it).subscribe(LoginResultHandler(10)) }
            }
        }
    }
}
