/*
 * Home data LiveEvent bundling category and theme lists with a daily dated text entry.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class HomeResponse(
    val category: List<Category>,
    val daily: Daily,
    val theme: List<SceneInfo>
) : LiveEvent {
    data class Daily(
        val date: Long,
        val text: String
    ) : LiveEvent
}
