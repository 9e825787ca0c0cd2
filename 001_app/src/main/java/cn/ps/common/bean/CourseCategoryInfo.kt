/*
 * Same node shape as CategoryInfo, but name and parentRefid are required Strings and the page
 * holds typed CourseInfo items.
 */
package cn.ps.common.bean

data class CourseCategoryInfo(
    val data: Data
) {
    data class Data(
        val children: List<SubCategory>?,
        val createdAt: Long,
        val data: DataX?,
        val level: Int,
        val name: String,
        val desc: String?=null,
        val parentRefid: String,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type: String
    )
    
    /**
     * Unlike the page in CategoryInfo, this item list is non-null.
     */
    data class DataX(
        val count: Int,
        val data: List<CourseInfo>,
        val limit: Int,
        val offset: Int
    )
}
