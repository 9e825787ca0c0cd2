/*
 * Describes one row of the home list. itemType selects the layout and which of the nullable fields
 * the adapter reads, and every other field defaults to null.
 */
package cn.belvelix.home.bean

import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.SceneInfo

data class HomeRvItem(
    val itemType: Int,
    val name: String? = null,
    val daily: HomeResponse.Daily? = null,
    val course: CourseInfo? = null,
    val sceneList: List<SceneInfo>? = null
) {
    companion object {
        /**
         * These values are the view types registered by HomeAdapter's delegate.
         */
        const val ITEM_TYPE_TITLE = 0
        const val ITEM_TYPE_COURSE = 1
        const val ITEM_TYPE_SCENE_LIST = 2
        const val ITEM_TYPE_TOOLS = 3
    }
}
