/*
 * Holds a user's profile, balance, points, VIP level and linked auth entries; all level checks
 * derive from vipLevel alone. A level of 50 is neither visitor nor VIP.
 */
package cn.belvelix.common.bean

import java.io.Serializable

/**
 * Gender defaults to 2 when omitted.
 */
data class User(
    var address: String?,
    var birth: Int?,
    var gender: Int? = 2,
    var nickName: String?,
    var phone: String?,
    val realName: String?,
    val refid: String,
    val userBalance: Int,
    val userPoint: Int,
    val vipLevel: Int,
    val avatarUrl: String?,
    val vipExpiredAt: Long?,
    val auth: List<Auth>?,
    val isTrial: Boolean?,
) : Serializable {

    /**
     * Also Serializable, since User serializes its auth list.
     */
    data class Auth(
        val refid: String,
        val type: String
    ) : Serializable

    //会员等级界限
    val isVip get() = vipLevel >= 101

    // Levels up to 10 are visitors, as Loginer.isVisitor counts them
    fun isVisitor() = vipLevel <= 10

    /**
     * Inclusive, so vipLevelBeyond(101) equals isVip.
     */
    fun vipLevelBeyond(level: Int) = vipLevel >= level
}
