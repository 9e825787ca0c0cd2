/*
 * Wraps one category node in data, with optional SubCategory children and an optional DataX page
 * of untyped items.
 */
package cn.belvelix.common.bean

data class CategoryInfo(
    val data: Data
) {
    data class Data(
        val children: List<SubCategory>?,
        val createdAt: Long,
        val data    : DataX?,
        val level: Int,
        val name: String? = null,
        val desc: String? = null,
        val parentRefid: Any,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type:String,

        )

    /**
     * Paging fields sit beside a nullable data list whose entries are typed Any.
     */
    data class DataX(
        val count: Int,
        val data: List<Any>?,
        val limit: Int,
        val offset: Int
    )
}
