/*
 * Splash loader. When ApiConfig.baseUrl is null or blank it sets the default, then fetches the
 * home JSON by absolute URL. The response goes to a DataCallback built with code 0, this view
 * model and the caller's PreloadRunnable. dataLiveData and stateLiveData are exposed for
 * observers.
 */
package cn.ps.asmr.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.handler.ApiHolder
import config.ApiConfig
import app.callbacks.PreloadRunnable
import subscriber.DataCallback
import util.composeMaybe
import util.getSharedPrefString

class SplashViewModel(app: Application) : AndroidViewModel(app) {
    val dataLiveData = MutableLiveData<Any>()
    val stateLiveData = MutableLiveData<Any>()

    /**
     * The callback is passed on to DataCallback rather than run here.
     */
    fun loadHome(callback: PreloadRunnable) {
        if (ApiConfig.baseUrl.isNullOrBlank()) {
            // 读取已保存的 host（结果未使用），仍使用默认地址
            getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }

        ApiHolder.instance.service.fetchByUrl("https://assets.example/asmr/rest/json/view/home.json")
            .composeMaybe()
            .subscribe(DataCallback(0, this, callback))
    }
}
