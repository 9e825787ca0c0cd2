/*
 * Wraps one course category node in data, with optional SubCategory children and an optional DataX
 * page of CourseInfo items.
 */
package cn.belvelix.common.bean

data class CourseCategoryInfo(
    val data: Data
) {
    data class Data(
        val children: List<SubCategory>?,
        val createdAt: Long,
        val data    : DataX?,
        val level: Int,
        val name: String,
        val desc: String? = null,
        val parentRefid: String,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type:String,

        )

    /**
     * The data list is declared non-null here, unlike the node's own data and children.
     */
    data class DataX(
        val count: Int,
        val data: List<CourseInfo>,
        val limit: Int,
        val offset: Int
    )

}
