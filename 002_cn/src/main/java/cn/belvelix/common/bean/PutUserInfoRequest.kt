/*
 * Carries user fields for a profile update, built directly or copied from a User.
 */
package cn.belvelix.common.bean

data class PutUserInfoRequest(
    val refid: String,
    val userBalance: Int,
    val userPoint: Int,
    val phone: String?,
    val realName: String?,
    val address: String? = null,
    val birth: Int? = null,
    val gender: Int? = 2,
    val nickName: String? = "",
    val vipLevel: Int,
    val avatarUrl: String?,
    val vipExpiredAt: Long?,
    val preference: Map<String, String>? = null
) {
    /**
     * Arguments are positional and must follow the primary constructor's order; User values
     * override the defaults, and preference is always null.
     */
    constructor(user: User): this(user.refid, user.userBalance, user.userPoint, user.phone,
        user.realName, user.address, user.birth, user.gender, user.nickName, user.vipLevel,
        user.avatarUrl, user.vipExpiredAt, null)
}
