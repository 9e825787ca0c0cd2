/*
 * Login request pairing a type string with a ThirdPartLoginBean payload.
 */
package cn.belvelix.common.bean

data class ThirdLoginRequest(
    val type:String,
    val data:ThirdPartLoginBean
)
