/*
 * Feature flags; pixelLevel is 1 unless the constructor sets it.
 */
package cn.ps.common.bean

data class ParamsBean(
    val showAd: Boolean,
    val showWxPay: Boolean,
    val pixelLevel: Int = 1
)
