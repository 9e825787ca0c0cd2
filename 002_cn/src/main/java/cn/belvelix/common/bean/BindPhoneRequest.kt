/*
 * Request body that pairs a phone number with a code.
 */
package cn.belvelix.common.bean

data class BindPhoneRequest(
    val phone: String,
    val code: String
)
