/*
 * Data class for one row of the explore list. itemType selects which optional payload fields
 * matter for that row, and the rest default to null.
 */
package cn.belvelix.explore.bean

import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.ExploreResponse
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.SceneInfo

data class ExploreRvItem(
    val itemType: Int,
    val name: String? = null,
    val categoryId: String? = null,
    val categoryType: String? = null,
    val daily:HomeResponse.Daily? = null,
    val course:CourseInfo? = null,
    val bannerList: List<ExploreResponse.Banner>? = null,
    val sceneList: List<SceneInfo>? = null,

){
    /**
     * Row type codes 0 to 3, used as itemType values.
     */
    companion object{
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_CATEGORY_TITLE = 1
        const val ITEM_TYPE_COURSE = 2
        const val ITEM_TYPE_SCENE_LIST = 3
    }
}
