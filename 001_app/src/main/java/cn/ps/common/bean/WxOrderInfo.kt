/*
 * Models an order response as a message string plus a nested Data record whose payment fields may
 * each be null.
 */
package cn.ps.common.bean

data class WxOrderInfo(
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val nonceStr: String?,
        val packageVal: String?,
        val prepayId: String?,
        val sign: String?,
        val timeStamp: String?,
        val tradeType: String?,
        val wxAppId: String?,
        val wxMchId: String?
    )
}
