/*
 * Carries the phone number used when requesting an SMS code.
 */
package cn.ps.common.bean

data class SmsCodeRequest(
    val phone: String
)
