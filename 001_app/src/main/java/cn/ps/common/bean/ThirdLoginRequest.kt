package cn.ps.common.bean

/**
 * type 第三方登录类型
 */
data class ThirdLoginRequest(
    val type: String,
    val data: ThirdPartLoginBean
)
