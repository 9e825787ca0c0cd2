/*
 * Sends SMS codes and performs phone-code and third-party logins through the shared API service,
 * reporting only successes over LiveEventBus. Each call builds or takes a request, composes it
 * with RxJavaUtils.maybeToMain() and subscribes a BaseMaybeObserver whose onMaybeSuccess posts the
 * result. Nothing here posts on failure. Screens that want an outcome must observe
 * SEND_SMS_CODE_SUCCESS or the LoginResponse class key.
 */
package cn.belvelix.login.viewmodel

import android.app.Application
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.LoginResponse
import cn.belvelix.common.bean.LoginSmsRequest
import cn.belvelix.common.bean.SmsCodeRequest
import cn.belvelix.common.bean.ThirdLoginRequest
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class LoginMainViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        /**
         * Event key for a successful code send; the posted value is always null, so observers
         * react to the event alone.
         */
        const val SEND_SMS_CODE_SUCCESS = "SEND_SMS_CODE_SUCCESS"
    }

    fun sendSmsCode(phone: String) {
        val request = SmsCodeRequest(phone)
        RetrofitManager.get()
            .apiService()
            .sendSmsCode(request)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<Any>() {

                // The response body is not read; only the success signal is forwarded.
                override fun onMaybeSuccess(response: Any) {
                    //发送验证码成功
                    LiveEventBus.get<Any>(SEND_SMS_CODE_SUCCESS).post(null)
                }
            })
    }

    /**
     * 手机号登录
     */
    fun loginByPhoneSms(phone: String, code: String) {
        val request = LoginSmsRequest(phone, code)
        RetrofitManager.get()
            .apiService()
            .loginByPhoneSms(request)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<LoginResponse>() {

                // Posts to the same class-keyed channel as thirdPartLogin, so observers cannot
                // tell which login path produced the response.
                override fun onMaybeSuccess(response: LoginResponse) {
                    //登录成功
                    LiveEventBus.get(LoginResponse::class.java).post(response)
                }
            })
    }

    /**
     * 第三方登录
     */
    fun thirdPartLogin(loginRequest: ThirdLoginRequest) {
        RetrofitManager.get()
            .apiService()
            .thirdLogin(loginRequest)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<LoginResponse>() {
                override fun onMaybeSuccess(response: LoginResponse) {
                    LiveEventBus.get(LoginResponse::class.java).post(response)
                }
            })
    }
}
