/*
 * Receives a payment request from page JavaScript, parses its text form as JSON into
 * H5PaymentInfo, and posts the result on the event bus channel keyed by that class.
 */
package app.course.listeners

import app.common.LogUtil

class PaymentJsBridge {

    @android.webkit.JavascriptInterface
    fun callPayment(paymentStr: Any) {
        LogUtil.d("paymentStr:$paymentStr")
        val payment = com.google.gson.Gson().fromJson(paymentStr.toString(), cn.ps.common.bean.H5PaymentInfo::class.java)
        com.jeremyliao.liveeventbus.LiveEventBus.get(cn.ps.common.bean.H5PaymentInfo::class.java).post(payment)
    }
}
