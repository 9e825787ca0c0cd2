/*
 * Carries a login's token and user, whose user can be reassigned.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class LoginResponse(
    val refid: String,
    val token: String,
    val tokenVersion: Long,
    var user: User
) : LiveEvent
