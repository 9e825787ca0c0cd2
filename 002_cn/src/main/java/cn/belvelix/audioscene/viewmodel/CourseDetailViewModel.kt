/*
 * Loads a course's details and sends a collect request for it. Chapters are numbered before the
 * course is published through courseInfo, and a successful collect is announced over the bus.
 */
package cn.belvelix.audioscene.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.CollectRequest
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.CourseInfoResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.strLength1Add0

import com.jeremyliao.liveeventbus.LiveEventBus

class CourseDetailViewModel(app: Application) : BaseViewModel(app) {
    val courseInfo = MutableLiveData<CourseInfo>()
    fun getCourseInfo(refId: String) {
        RetrofitManager.get().apiService().getCourseDetail(refId)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<CourseInfoResponse>() {
                override fun onMaybeSuccess(courseInfoResponse: CourseInfoResponse) {
                    courseInfoResponse.data.chapter?.let { list ->
                        if (list.isNotEmpty()) {
                            // Chapters get 1-based numbers in list order: the third chapter's
                            // number is strLength1Add0 applied to "3". A null or empty chapter
                            // list is left as it is.
                            for (i in 1..list.size) {
                                list[i - 1].number = i.toString().strLength1Add0()
                            }
                        }
                    }
                    // Setting value directly, not through postValue, requires this callback to run
                    // on the main thread.
                    courseInfo.value = courseInfoResponse.data
                }
            })
    }

    fun collectCourse(refId: String) {
        RetrofitManager.get().apiService().collect(CollectRequest(refId, "course"))
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<Any>() {
                override fun onMaybeSuccess(any: Any) {
                    // The event carries no payload; listeners only learn that the collect
                    // succeeded.
                    LiveEventBus.get<Any?>("COLLECT_SUCCESS").post(null)
                }
            })
    }
}
