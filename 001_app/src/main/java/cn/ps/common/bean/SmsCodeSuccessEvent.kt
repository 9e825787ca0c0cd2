/*
 * LiveEventBus event carrying a return code and message for an SMS code request.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class SmsCodeSuccessEvent(
    val retCode: Int,
    val retMsg: String
):LiveEvent
