package cn.ps.common.bean

/**
 * 绑定三方账号的时候的请求
 */
data class BindThirdAccountRequest(
    val type: String,
    val data: ThirdPartLoginBean
)
