/*
 * Models banners and categories, both lists nullable; each Banner may carry an Extra whose fields
 * are optional.
 */
package cn.belvelix.common.bean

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

    /**
     * freeLevel is 0 when the constructor omits it, but it may still be passed null.
     */
    data class Extra(
        val refid: String?,
        val type: String?,
        val freeLevel: Int? = 0
    )

    companion object {
        // 分类
        const val TYPE_CATEGORY = "category"

        // 单个课程
        const val TYPE_COURSE = "course"

        // 版块
        const val TYPE_SCENE = "scene"
    }
}
