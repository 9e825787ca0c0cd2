/*
 * Wraps one category node with optional subcategories and an optional page of untyped items.
 */
package cn.ps.common.bean

data class CategoryInfo(
    val data: Data
) {
    data class Data(
        val children: List<SubCategory>?,
        val createdAt: Long,
        val data: DataX?,
        val level: Int,
        val name: String?=null,
        val desc: String?=null,
        val parentRefid: Any,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type: String
    )
    
    /**
     * Page window of offset and limit with a count; the item list is untyped and may be null.
     */
    data class DataX(
        val count: Int,
        val data: List<Any>?,
        val limit: Int,
        val offset: Int
    )
}
