/*
 * Login event for LiveEventBus; every field defaults to false or null.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class LoginEvent(
    val navigateHome: Boolean = false,
    val statisticsEventId: String? = null,
    val neverIntercept: Boolean = false
) : LiveEvent
