/*
 * Request body that carries a third-party account type string and its login data.
 */
package cn.belvelix.common.bean

data class BindThirdAccountRequest(
    val type: String,
    val data: ThirdPartLoginBean
)
