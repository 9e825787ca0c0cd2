package cn.belvelix.xiyin.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import io.reactivex.schedulers.Schedulers

const val GENDER_MALE = 0
const val GENDER_FEMALE = 1

class GuideViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Holds GENDER_MALE or GENDER_FEMALE.
     */
    val genderData = MutableLiveData<Int>()
    val interestData = MutableLiveData<List<String>>()

    /** A login is required (meta's showLogin): the guide's start opens the login screen. */
    var hostChecked = false
    val pageLiveData = MutableLiveData<Any>()

    /** The home data, which the guide's start hands on to the main screen. */
    fun loadHome() {
        RetrofitManager.get().apiService().getHomeData().subscribeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<HomeResponse>() {
                override fun onMaybeSuccess(response: HomeResponse) {
                    pageLiveData.postValue(response)
                }
            })
    }
}
