/*
 * Pairs a phone string with a code string as the body of an SMS login request.
 */
package cn.belvelix.common.bean

data class LoginSmsRequest(
    val phone:String,
    val code:String
)
