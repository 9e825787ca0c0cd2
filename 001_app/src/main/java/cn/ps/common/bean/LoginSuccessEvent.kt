package cn.ps.common.bean

import cn.belvelix.common.bean.User

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Only user is mutable; retMsg may be null, unlike PayRespBean.retMsg.
 */
data class LoginSuccessEvent(
    val refid: String,
    val token: String,
    var user: User,
    val retCode: Int,
    val retMsg: String?,
) : LiveEvent
