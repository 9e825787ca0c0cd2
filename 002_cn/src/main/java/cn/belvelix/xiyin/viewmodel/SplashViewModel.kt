/*
 * Runs the splash screen's three network calls through RetrofitManager's api service; each is
 * composed with RxJavaUtils.maybeToMain() and handled by a BaseMaybeObserver. Home data and the
 * update check publish into LiveData that the screen observes. The visitor login instead hands its
 * response to Loginer and then broadcasts a login event.
 */
package cn.belvelix.xiyin.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.LoginResponse
import cn.belvelix.common.bean.UpdateVersion
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.Loginer

import com.jeremyliao.liveeventbus.LiveEventBus

class SplashViewModel(app: Application) : AndroidViewModel(app) {
    companion object {
        private const val TAG: String = "SplashViewModel"
    }

    val homeData = MutableLiveData<HomeResponse>()
    fun getHomeData() {
        RetrofitManager.get().apiService().getHomeData()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<HomeResponse>() {
                override fun onMaybeSuccess(response: HomeResponse) {
                    // This uses the value setter, which LiveData allows only on the main thread,
                    // so it relies on the maybeToMain composition above.
                    homeData.value = response
                }
            })
    }

    @SuppressLint("CheckResult")
    fun visitorLogin() {
        RetrofitManager.get().apiService()
            .visitorLogin()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<LoginResponse>() {
                override fun onMaybeSuccess(response: LoginResponse) {
                    Loginer.onLogin(response)
                    // Posted only after Loginer.onLogin has handled the response; the event
                    // carries a null payload.
                    LiveEventBus.get<Any?>("EVENT_LOGIN_SUCCESS").post(null)
                }
            })
    }

    val updateVersion = MutableLiveData<UpdateVersion>()

    @SuppressLint("CheckResult")
    fun getUpdateVersion() {
        RetrofitManager.get().apiService().getUpdateVersion()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<UpdateVersion>() {
                override fun onMaybeSuccess(response: UpdateVersion) {
                    updateVersion.value = response
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The base error handling runs first. Publishing null afterwards means an
                    // observer still receives a value when the version request fails.
                    updateVersion.value = null
                }
            })
    }
}
