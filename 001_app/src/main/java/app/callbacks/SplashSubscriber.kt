/*
 * Handles splash startup responses by kind. Kind 0 is the params request, and on success or error
 * decideStartPage then chooses where startup goes. Any other kind stores the MetaInfo in
 * BaseApplication, makes sure ApiConfig.baseUrl is not blank, then fetches the update version and
 * delivers it to the view model through ResponseCallback with 7. On error for those kinds,
 * SplashObserver kind 5 starts watching stateLiveData.
 */
package app.callbacks

import app.handler.ApiHolder
import app.rx.NetworkErrorObserver
import app.util.composeMaybe
import app.util.getSharedPrefString
import app.viewmodel.ResponseCallback
import cn.ps.asmr.activity.SplashActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.MetaInfo
import cn.ps.common.bean.ParamsBean
import network.ApiConfig

/**
 * [SplashActivity]启动请求订阅者
 * @property activity [SplashActivity]
 * @property kind 请求类型
 */
class SplashSubscriber(private val activity: SplashActivity, private val kind:Int) : NetworkErrorObserver() {
    override fun handleResponse(data: Any?) {
        when (kind) {
            0 -> {
                val bean: ParamsBean? = data as ParamsBean?;
                SplashActivity.decideStartPage(activity);
            }
            else -> {
                // The nullable cast lets a null response clear metaInfo.
                BaseApplication.metaInfo = data as MetaInfo?;
                val model = activity.getViewModel()
                // 未设置接口地址时使用默认地址
                if (ApiConfig.baseUrl.isNullOrBlank()) {
                    val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    savedHost?.length
                    // The fallback is assigned whenever baseUrl is null or blank, so the update
                    // request below has a base to resolve against.
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                composeMaybe(ApiHolder.instance.service.getUpdateVersion("https://update.example/asmr/json/update.json"))
                    .subscribe(ResponseCallback(model, 7))
            }
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            0 -> {
                super.onError(e);
                // Calling decideStartPage after the error is handled lets startup go on without
                // params.
                SplashActivity.decideStartPage(activity);
            }
            else -> {
                // Observing with the activity as LifecycleOwner ties the observer to that
                // activity's lifecycle.
                super.onError(e);
                // 出错时直接监听版本更新数据
                activity.getViewModel().stateLiveData.observe(activity, SplashObserver(activity,5));
            }
        }
    }
}
