/*
 * Mutable paging holder of scene entries that can be posted through LiveEventBus as an event.
 */
package cn.ps.common.bean

import cn.belvelix.common.bean.SceneInfo

import com.jeremyliao.liveeventbus.core.LiveEvent

data class SceneList(
    var limit: Int = 0,
    var offset: Int = 0,
    var count: Int = 0,
    var data: List<SceneInfo> = ArrayList()
) : LiveEvent
