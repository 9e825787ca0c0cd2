/*
 * Loads the user's statistics and exposes them through statsData, and each successful
 * getStatistics call replaces the Stats.Response held before.
 */
package cn.belvelix.tools.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.bean.Stats
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils

class ToolsMainViewModel(app: Application) : AndroidViewModel(app) {
    val statsData = MutableLiveData<Stats.Response>()
    fun getStatistics() {
        RetrofitManager.get().apiService()
            .getUserStatistics()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object: BaseMaybeObserver<Stats.Response>(){
                override fun onMaybeSuccess(response: Stats.Response) {
                    // LiveData.setValue must run on the main thread, and the maybeToMain transform
                    // is applied upstream of this callback.
                    statsData.value = response
                }
            })
    }
}
