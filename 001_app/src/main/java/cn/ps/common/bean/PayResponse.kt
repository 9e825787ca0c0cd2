/*
 * Bundles category and theme lists with one dated text entry; the response and its nested Daily
 * can each be posted as a LiveEventBus event.
 */
package cn.ps.common.bean

import cn.belvelix.common.bean.Category
import cn.belvelix.common.bean.SceneInfo

import com.jeremyliao.liveeventbus.core.LiveEvent

data class PayResponse(
    val category: List<Category>,
    val daily: Daily,
    val theme: List<SceneInfo>
) : LiveEvent {
    data class Daily(
        val date: Long,
        val text: String
    ) : LiveEvent
}
