/*
 * Login request pairing a phone number with its SMS code.
 */
package cn.ps.common.bean

data class LoginSmsRequest(
    val phone: String,
    val smsCode: String
)
