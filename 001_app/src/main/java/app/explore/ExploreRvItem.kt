/*
 * Holds one row of the explore list: itemType picks the kind of row, and the nullable fields carry
 * whatever payload that row uses, all null by default. equals, hashCode and toString are written
 * by hand over all eight properties, giving the value semantics of a data class.
 */
package app.explore

import cn.ps.common.bean.CourseInfo

class ExploreRvItem(
    val itemType: Int,
    val name: String? = null,
    val categoryId: String? = null,
    val categoryType: String? = null,
    val daily: Any? = null,
    val course: CourseInfo? = null,
    val bannerList: List<Any>? = null,
    val sceneList: ArrayList<Any>? = null,
) {

    /**
     * Equal only when every property matches; the list fields use the lists' own equals, so two
     * distinct lists with equal elements in the same order count as equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ExploreRvItem) return false

        if (itemType != other.itemType) return false
        if (name != other.name) return false
        if (categoryId != other.categoryId) return false
        if (categoryType != other.categoryType) return false
        if (daily != other.daily) return false
        if (course != other.course) return false
        if (bannerList != other.bannerList) return false
        if (sceneList != other.sceneList) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from itemType and folds in each field with multiplier 31, with null counting as
        // 0, so items that are equal under equals share a hash.
        var result = itemType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (categoryType?.hashCode() ?: 0)
        result = 31 * result + (daily?.hashCode() ?: 0)
        result = 31 * result + (course?.hashCode() ?: 0)
        result = 31 * result + (bannerList?.hashCode() ?: 0)
        result = 31 * result + (sceneList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExploreRvItem(itemType=$itemType, name=$name, categoryId=$categoryId, categoryType=$categoryType, daily=$daily, course=$course, bannerList=$bannerList, sceneList=$sceneList)"
    }
}
