/*
 * Holds a third-party login's user data; every field may be null.
 */
package cn.belvelix.common.bean

data class ThirdPartLoginBean(
    val uid: String?, val openid: String?, val name: String?, val gender: String?, val iconUrl: String?
)
