/*
 * Request body pairing a phone number with a code, both non-null strings.
 */
package cn.ps.common.bean

data class BindPhoneRequest(
    val phone: String,
    val code: String
)
