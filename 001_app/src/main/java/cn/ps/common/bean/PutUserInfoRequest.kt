/*
 * Request body for updating a user's profile, VIP state and optional preferences.
 */
package cn.ps.common.bean

import java.sql.Timestamp

data class PutUserInfoRequest(
    val refid: String,
    val phone: String?,
    val realName: String?,
    val gender: Int? = 2,
    val nickName: String? = "",
    val vipLevel: Int,
    val avatarUrl: String?,
    val vipExpiredAt: Timestamp?,
    val preference: Map<String, String>? = null
) {
    /**
     * Passes eight User fields by position, so the gender and nickName defaults do not apply here,
     * and preference stays null.
     */
    constructor(user: User) : this(
        user.refid,
        user.phone,
        user.realName,
        user.gender,
        user.nickName,
        user.vipLevel,
        user.avatarUrl,
        user.vipExpiredAt
    )
}
