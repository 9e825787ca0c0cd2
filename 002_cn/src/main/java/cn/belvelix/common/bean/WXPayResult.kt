/*
 * Carries a payment result's error code and message as a LiveEventBus event.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class WXPayResult(val errorCode: Int, val errorMsg: String?) : LiveEvent
