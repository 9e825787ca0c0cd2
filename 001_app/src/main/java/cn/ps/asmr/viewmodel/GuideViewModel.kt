/*
 * Loads the guide's home JSON. It first makes sure ApiConfig.baseUrl has a value, then fetches a
 * fixed absolute URL and passes the result to an ApiObserver built with this view model and code
 * 6. hostChecked and pageLiveData are public state read by the guide screen.
 */
package cn.ps.asmr.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.handler.ApiHolder
import cn.ps.common.base.BaseViewModel
import config.ApiConfig
import observer.ApiObserver
import util.composeMaybe
import util.getSharedPrefString

/**
 * GuideViewModel: Guide页面的业务逻辑
 * 负责网络请求。
 */
class GuideViewModel(app: Application) : BaseViewModel(app) {
    var hostChecked = false
    val pageLiveData = MutableLiveData<Any>()

    fun loadHome() {
        // Only a null or blank base URL is replaced; a value set earlier is kept.
        if (ApiConfig.baseUrl.isNullOrBlank()) {
            // 读取已保存的 host（结果未使用），仍使用默认地址
            getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }

        val homeUrl = "https://assets.example/asmr/rest/json/view/home.json"
        ApiHolder.instance.service.fetchByUrl(homeUrl).composeMaybe().subscribe(ApiObserver(this, 6))
    }
}
