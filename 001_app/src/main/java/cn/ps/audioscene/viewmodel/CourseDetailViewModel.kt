/*
 * Holds course detail data for observers in a LiveData typed as Any; nothing in this class sets
 * it.
 */
package cn.ps.audioscene.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.ps.common.base.BaseViewModel

/**
 * 课程详情
 */
class CourseDetailViewModel(app: Application) : BaseViewModel(app) {

    val courseDetailData : MutableLiveData<Any> = MutableLiveData()

}
