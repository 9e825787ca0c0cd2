/*
 * Holds one scene category, with optional subcategories and an optional page of scene entries;
 * DataX sits inside Data as the field named data.
 */
package cn.ps.common.bean

data class SceneCategoryInfo(
    val data: Data
) {
    /**
     * Children and data are nullable, so callers must handle either being absent.
     */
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
        val type: String,
    )

    data class DataX(
        val count: Int,
        val data: List<SceneInfo>?,
        val limit: Int,
        val offset: Int
    )
}
