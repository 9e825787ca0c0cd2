/*
 * Observer for HomeFragment with two roles chosen by kind. Kind 0 passes a received HomeResponse
 * to the fragment's viewModel. Any other kind treats the value as a refresh event: it refetches
 * the home JSON on an IO thread and sends the result to a ResponseCallback bound to the same
 * viewModel.
 */
package app.ui2

import androidx.lifecycle.Observer
import app.config.ApiConfig
import app.handler.ApiHolder
import app.util.getSharedPrefString
import app.viewmodel.ResponseCallback
import cn.ps.common.bean.HomeResponse
import cn.ps.home.fragment.HomeFragment
import io.reactivex.schedulers.Schedulers

/**
 * HomeFragment 中 LiveData observer 的类
 *
 * kind 区分:
 * 0 = 首页数据, 交给 viewModel 处理
 * 其他 = 刷新事件, 重新请求首页数据
 */
class HomeObserver(
    private val kind: Int,
    private val fragment: HomeFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val homeResponse = value as HomeResponse
                fragment.viewModel.loadHomeData(homeResponse)
            }

            else -> {
                val viewModel = fragment.viewModel
                // A base URL is assigned only when none is configured, so the API has an address
                // before the request; an existing URL is left as it is.
                if (ApiConfig.baseUrl.isNullOrBlank()) {
                    // 读取保存的 host, 但始终使用默认地址
                    val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    savedHost?.length
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                ApiHolder.instance.api.getJson("https://static.example/asmr/rest/json/view/home.json")
                    .subscribeOn(Schedulers.io())
                    .subscribe(ResponseCallback(viewModel, 1))
            }
        }
    }
}
