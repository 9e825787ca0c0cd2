package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 状态码错误，传递
 */
data class ErrorResponseData(
    val code: Int,
    val msg: String,
    val reqId: String
) : LiveEvent
