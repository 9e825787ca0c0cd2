/*
 * Carries the membership page's payment request into native code. The page's script calls
 * callPayment, the argument is parsed as an H5PaymentInfo and posted on LiveEventBus, where
 * VipActivity's observer starts the order.
 */
package cn.belvelix.common.activity

import android.webkit.JavascriptInterface
import cn.belvelix.common.bean.H5PaymentInfo
import cn.belvelix.common.utils.LogUtil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

class VipApi {

    @JavascriptInterface
    fun callPayment(paymentStr: Any) {
        LogUtil.i("VipActivity", "paymentStr:$paymentStr")
        // The argument arrives untyped, so its string form is parsed; text that is not valid JSON
        // makes Gson throw.
        val paymentInfo = Gson().fromJson(paymentStr.toString(), H5PaymentInfo::class.java)
        LiveEventBus.get(H5PaymentInfo::class.java).post(paymentInfo)
    }

}
