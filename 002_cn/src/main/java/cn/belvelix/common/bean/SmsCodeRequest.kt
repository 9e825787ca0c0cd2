/*
 * Carries a single non-null phone string and nothing else.
 */
package cn.belvelix.common.bean

data class SmsCodeRequest(
    val phone: String
)
