package cn.belvelix.xiyin.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseViewModel

const val GENDER_MALE = 0
const val GENDER_FEMALE = 1

class GuideViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Holds GENDER_MALE or GENDER_FEMALE.
     */
    val genderData = MutableLiveData<Int>()
    val interestData = MutableLiveData<List<String>>()
}
