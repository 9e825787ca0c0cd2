/*
 * Handles phone binding in two steps: sendSmsCode requests a code for a number, and bindPhone then
 * submits that number with the code. When the first step succeeds it records when the current wait
 * ends and posts BIND_PHONE_SEND_CODE_SUCCESS. When the second succeeds it shows the server
 * message and posts "COMPLETE_BIND". Both events carry null payloads.
 */
package cn.belvelix.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.BindPhoneRequest
import cn.belvelix.common.bean.MsgResponse
import cn.belvelix.common.bean.SmsCodeRequest
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.UNIT_MINUTE

import com.jeremyliao.liveeventbus.LiveEventBus

import android.widget.Toast

class BindPhoneViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Epoch milliseconds at which the wait after the last successful send ends; null until the
     * first send succeeds.
     */
    var nextSendCodeTime = MutableLiveData<Long>()

    fun sendSmsCode(phone: String) {
        RetrofitManager.get().apiService().sendSmsCode(SmsCodeRequest(phone))
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<Any>() {
                override fun onMaybeSuccess(response: Any) {
                    // For example, a send that succeeds at time t stores t + UNIT_MINUTE, while a
                    // failed send leaves the previous value untouched.
                    nextSendCodeTime.value = System.currentTimeMillis() + UNIT_MINUTE
                    LiveEventBus.get<Any?>(BIND_PHONE_SEND_CODE_SUCCESS).post(null)
                }
            })
    }

    fun bindPhone(phone: String, code: String) {
        RetrofitManager.get().apiService()
            .bindPhone(BindPhoneRequest(phone, code))
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                // Failures reach only the base observer, so "COMPLETE_BIND" fires only after a
                // successful bind.
                override fun onMaybeSuccess(response: MsgResponse) {
                    Toast.makeText(BaseApplication.mApp, response.msg, Toast.LENGTH_SHORT).show()
                    LiveEventBus.get<Any?>("COMPLETE_BIND").post(null)
                }

            })
    }

    companion object {
        const val BIND_PHONE_SEND_CODE_SUCCESS = "BIND_PHONE_SEND_SMS_CODE_SUCCESS"
    }
}
