/*
 * Models an explore payload of banners and categories; both lists are nullable, so callers must
 * handle null as well as empty.
 */
package cn.ps.common.bean

data class ExploreResponse(
    val banner: List<Banner>?,
    val category: List<Category>?
) {
    data class Banner(
        val createdAt: Long,
        val desc: String?,
        val endAt: Any,
        val extra: Extra?,
        val imageUrl: String?,
        val refid: String,
        val sort: Int,
        val startAt: Any,
        val title: String?,
        val type: String
    )

    data class Extra(
        val refid: String?,
        val type: String?,
        val freeLevel: Int? = 0
    )

    /**
     * The type fields are plain Strings, so matching against these constants is by string
     * equality.
     */
    companion object {
        const val TYPE_SCENE = "scene"
        const val TYPE_COURSE = "course"
        const val TYPE_CATEGORY = "category"
    }
}
