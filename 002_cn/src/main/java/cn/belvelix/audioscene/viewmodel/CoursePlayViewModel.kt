/*
 * Backs course playback: it fetches a course and numbers its chapters, fetches a scene by id,
 * collects the course and reports listening statistics. Results go out either through the
 * courseInfo LiveData or as LiveEventBus events whose keys differ from CourseDetailViewModel's, so
 * observers of one view model's events do not receive the other's.
 */
package cn.belvelix.audioscene.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.CollectRequest
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.CourseInfoResponse
import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.Stats
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.retrofit.helper.utils.retryWithDelayMillis
import cn.belvelix.common.utils.strLength1Add0

import com.jeremyliao.liveeventbus.LiveEventBus

class CoursePlayViewModel(app: Application) : BaseViewModel(app) {
    val courseInfo = MutableLiveData<CourseInfo>()

    fun getSceneInfoById(id: String) {
        RetrofitManager.get().apiService().getSceneById(id)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(dataSceneInfo: DataSceneInfo) {
                    // Only the inner data is posted, not the DataSceneInfo wrapper.
                    LiveEventBus.get<Any?>("EVENT_COURSE_GET_SCENE_INFO_SUCCESS").post(dataSceneInfo.data)
                }
            })
    }

    fun getCourseInfo(refId: String) {
        RetrofitManager.get().apiService().getCourseDetail(refId)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<CourseInfoResponse>() {
                override fun onMaybeSuccess(courseInfoResponse: CourseInfoResponse) {
                    courseInfoResponse.data.chapter?.let { list ->
                        if (list.isNotEmpty()) {
                            // Same 1-based chapter numbering as the detail view: chapter i gets
                            // strLength1Add0 of i as a string.
                            for (i in 1..list.size) {
                                list[i - 1].number = i.toString().strLength1Add0()
                            }
                        }
                    }
                    courseInfo.value = courseInfoResponse.data
                }
            })
    }

    fun collectCourse(refId: String) {
        RetrofitManager.get().apiService().collect(CollectRequest(refId, "course"))
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<Any>() {
                override fun onMaybeSuccess(any: Any) {
                    LiveEventBus.get<Any?>("EVENT_COURSE_COLLECT_SUCCESS").post(null)
                }
            })
    }

    /**
     * Sends the duration and courseId with the fixed "course" and "meditation" values. The
     * chapters passed as varargs are turned into a list, which is empty when none are given. The
     * request goes through retryWithDelayMillis with its default settings, and subscribe() is
     * called without an observer, so no success or failure reaches the caller.
     */
    fun postStats(courseId: String, duration: Int, vararg chapter: Stats.Request.Chapter) {
        RetrofitManager.get()
            .apiService()
            .postUserStatistics(
                Stats.Request(
                    duration, courseId, "course", "meditation", chapter.toList()
                )
            ).retryWithDelayMillis()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe()
    }
}
