/*
 * Fetches per-type user stats from the API and exposes the latest successful response to observers
 * through LiveData.
 */
package cn.belvelix.common.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.bean.StatsByTagResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils

class CompleteViewModel (app: Application) : AndroidViewModel(app) {

    /**
     * Holds only the last successful response, so a failed request leaves the previous value in
     * place.
     */
    val statsResponse = MutableLiveData<StatsByTagResponse>()


    fun getStatsByType(type: String) {
        RetrofitManager.get().apiService()
            .getUserStatsByType(type)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<StatsByTagResponse>() {
                override fun onMaybeSuccess(response: StatsByTagResponse) {
                    // MutableLiveData.value must be set on the main thread, so this relies on the
                    // scheduler applied by RxJavaUtils.maybeToMain().
                    statsResponse.value = response
                }
            })

    }
}
