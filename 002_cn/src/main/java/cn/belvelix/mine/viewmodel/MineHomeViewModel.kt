/*
 * Fetches the user data response, stores its user in Loginer and publishes the whole response
 * through myData.
 */
package cn.belvelix.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.MyResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.Loginer

class MineHomeViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Stays empty until the first successful fetch; a failed fetch keeps the last published value.
     */
    val myData = MutableLiveData<MyResponse>()

    fun fetchMyData() {
        RetrofitManager.get().apiService().getMyData()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MyResponse>() {
                override fun onMaybeSuccess(response: MyResponse) {
                    // Loginer is updated before myData is set, so observers notified by the
                    // assignment can already read the new user from Loginer.
                    Loginer.updateUserInfo(response.user)
                    myData.value = response
                }
            })
    }

}
