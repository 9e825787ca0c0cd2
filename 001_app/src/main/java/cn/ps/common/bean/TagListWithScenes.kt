/*
 * Holds tags that each carry their own list of SceneInfo, plus count, limit and offset values.
 */
package cn.ps.common.bean

data class TagListWithScenes(
    val count: Int,
    val data: List<Data>,
    val limit: Int,
    val offset: Int
) {
    /**
     * key and style are typed Any.
     */
    data class Data(
        val createdAt: Long,
        val `data`: List<SceneInfo>,
        val key: Any,
        val name: String,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type: String
    )

}
