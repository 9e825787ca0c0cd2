/*
 * Holds one scene category as plain immutable values: its own fields, optional sub-categories, and
 * a nested page of scenes.
 */
package cn.belvelix.common.bean

data class SceneCategoryInfo(
    val data: Data,
) {
    data class Data(
        val children: List<SubCategory>?,
        val createdAt: Long,
        val data: DataX?,
        val level: Int,
        val name: String? = null,
        val desc: String? = null,
        val parentRefid: Any,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type: String
    )

    /**
     * The scene list may be null; offset, limit and count travel beside it.
     */
    data class DataX(
        val count: Int,
        val data: List<SceneInfo>?,
        val limit: Int,
        val offset: Int
    )
}
