/*
 * Holds an error's code, message and reqId, and is a LiveEvent, so LiveEventBus can broadcast it.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class ErrorResponseData(
    val code: Int,
    val msg: String,
    val reqId: String,
) : LiveEvent
