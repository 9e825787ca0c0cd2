/*
 * A LiveEvent pairing a payment type with skuRefid; constants give the wechat and alipay values.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class H5PaymentInfo(
    val type: String,
    val skuRefid: String
) : LiveEvent {
    companion object {
        const val TYPE_WECHAT = "wechat"
        const val TYPE_ALIPAY = "alipay"
    }
}
