/*
 * Reacts to LiveData values for LoginMainActivity by kind. Kind 0 follows a sent code. Kind 1
 * follows a successful login. Kind 2 stops loading and toasts the string value. Other kinds
 * preload home video from a HomeResponse. After login the activity finishes unless navigateHome is
 * set or BaseApplication.versionCode is 1. In that case it registers a kind-3 observer on
 * stateLiveData and then requests home data with ResponseCallback(vm, 2).
 */
package login.ui

import androidx.lifecycle.Observer
import app.common.StringTranslator
import app.common.preloadHomeVideo
import app.config.ApiConfig
import app.handler.ApiHolder
import app.text.StringUtils
import app.util.composeMaybe
import app.util.getSharedPrefString
import app.viewmodel.ResponseCallback
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.HomeResponse
import cn.ps.login.activity.LoginMainActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import login.databinding.ActivityLoginMainBinding

class LoginObserver(val activity: LoginMainActivity, val kind: Int) : Observer<Any?> {

    public override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // endTime is an absolute deadline kept on the class, not the instance. A send at t
                // ms stores t + 60000.
                LoginMainActivity.endTime = System.currentTimeMillis().plus(60000L)
                activity.handler.sendEmptyMessage(0)
                (activity.getBinding() as ActivityLoginMainBinding).tvGetCode.setClickable(false)
                activity.showToastWithGravity(StringTranslator.translateResource(2131755248), 1, 17)
            }

            1 -> {
                // The success event is posted before the finish-or-navigate choice, so it goes out
                // on both paths.
                LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).post("")
                if (!activity.navigateHome && BaseApplication.versionCode != 1) {
                    activity.finish()
                } else {
                    // The observer is registered before the request, with the activity as
                    // lifecycle owner. LiveData drops it when the activity is destroyed.
                    activity.viewModel.stateLiveData.observe(
                            activity, LoginObserver(activity, 3)
                    )
                    val vm = activity.viewModel
                    val baseUrl = ApiConfig.baseUrl
                    if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                        val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                        host?.length
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    ApiHolder.instance.service.getHomeData(
                            "https://assets.example/asmr/rest/json/view/home.json"
                    ).composeMaybe().subscribe(ResponseCallback(vm, 2))
                }
            }

            2 -> {
                val message = it as String?
                activity.stopLoading()
                BaseActivity.showToast(activity, message!!)
            }

            else -> {
                // The cast throws unless the value is a HomeResponse.
                preloadHomeVideo(activity, it as HomeResponse)
            }
        }
    }
}
