/*
 * A LiveEvent of non-null categories, theme scenes and one nested Daily, itself a LiveEvent.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class HomeResponse(
    val category: List<Category>,
    val daily: Daily,
    val theme: List<SceneInfo>
) :LiveEvent {
    data class Daily(
        val date: Long,
        val text: String
    ): LiveEvent
}
