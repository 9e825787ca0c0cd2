/*
 * LiveEvent carrying a payment type, one of the two constants, plus a skuRefid.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class H5PaymentInfo(
    val type: String,
    val skuRefid: String
) : LiveEvent {
    companion object {
        const val TYPE_ALIPAY="alipay"
        const val TYPE_WECHAT="wechat"
    }
}
