/*
 * Mutable holder of the payment fields found in WxOrderInfo.Data, plus a tradeNo that cannot be
 * null.
 */
package cn.ps.common.bean

data class WxPayBean(
    var wxAppId: String?,
    var wxMchId: String?,
    var nonceStr: String?,
    var sign: String?,
    var prepayId: String?,
    var tradeType: String?,
    var timeStamp: String?,
    var packageVal: String?,
    var tradeNo: String
)
