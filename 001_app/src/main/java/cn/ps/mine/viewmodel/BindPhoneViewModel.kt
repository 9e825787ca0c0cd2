/*
 * Sends an SMS verification code request for a phone number and hands the response to a
 * ResponseCallback bound to this ViewModel.
 */
package cn.ps.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.viewmodel.ResponseCallback
import cn.ps.common.base.BaseViewModel
import cn.ps.common.bean.SmsCodeRequest
import config.ApiConfig
import app.handler.ApiHolder
import util.composeMaybe
import util.getSharedPrefString

class BindPhoneViewModel(app: Application) : BaseViewModel(app) {

    // 短信发送结果
    val smsCodeLiveData = MutableLiveData<Any>()

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(phone: String) {
        val baseUrl = ApiConfig.baseUrl
        // Only an unset or blank base URL is replaced with a fixed one, so the request always has
        // a host, while a configured value is kept.
        if (baseUrl.isNullOrBlank()) {
            // 读取保存的主机地址，但结果未被使用
            val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            host.isNullOrEmpty()
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }
        composeMaybe(
            ApiHolder.api.sendSmsCode(SmsCodeRequest(phone))
        ).subscribe(ResponseCallback(this, 4))
    }
}
