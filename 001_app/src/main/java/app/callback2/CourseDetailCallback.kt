/*
 * Numbers each chapter of a fetched course by its 1-based position through padTwoDigits, then
 * publishes the response data to the view model's courseDetailData.
 */
package app.callback2

import app.rx.NetworkErrorObserver
import app.common.CommonUtilsKt
import cn.ps.audioscene.viewmodel.CourseDetailViewModel
import cn.ps.common.bean.CourseInfoResponse

class CourseDetailCallback(@JvmField val viewModel: CourseDetailViewModel) :
    NetworkErrorObserver<CourseInfoResponse>() {
    override fun handleResponse(resp: CourseInfoResponse) {
        resp.data.chapter?.takeIf { !it.isNullOrEmpty() }?.size?.let { size ->
            for (i in 1..size) {
                // Index i - 1 maps position 1 to the first chapter, so the third chapter receives
                // padTwoDigits("3").
                resp.data.chapter!!.get(i - 1).set_number(CommonUtilsKt.padTwoDigits((i).toString()))
            }
        }
        viewModel.courseDetailData.value = (resp.data)
    }
}
