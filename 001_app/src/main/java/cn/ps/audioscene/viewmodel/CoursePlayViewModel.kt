/*
 * Holds course play data for observers in a LiveData typed as Any; nothing in this class sets it.
 */
package cn.ps.audioscene.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.ps.common.base.BaseViewModel

/**
 * 课程播放
 */
class CoursePlayViewModel(app: Application) : BaseViewModel(app) {

    val coursePlayData : MutableLiveData<Any> = MutableLiveData()

}
