/*
 * Named tag with optional colors; both types implement the event bus's LiveEvent.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Tag(
    val name: String, val style: Style?
) : LiveEvent {
    data class Style(
        val backgroundColor: String?, val textColor: String?
    ) : LiveEvent
}
