/*
 * Named tag with nullable colors; both types implement LiveEvent so they can be posted on the
 * event bus.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Tag(
    val name: String,
    val style: Style?
) : LiveEvent {
    data class Style(
        val backgroundColor: String?,
        val textColor: String?
    ) : LiveEvent
}
