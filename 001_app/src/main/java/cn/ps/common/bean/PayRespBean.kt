/*
 * Payment response; only payParams is mutable, and tradeNo may be null.
 */
package cn.ps.common.bean

data class PayRespBean(
    var payParams: String?,
    val tradeNo: String?,
    val retCode: Int,
    val retMsg: String
)
