package cn.belvelix.common.bean

/**
 * Models a paged list of scene groups, with count, limit and offset alongside the data.
 */
data class AllSceneResponse(
    val count: Int,
    val `data`: List<Data>,
    val limit: Int,
    val offset: Int
) {
    /**
     * key and style are typed Any, so their shape is left open, while data holds the group's
     * SceneInfo entries.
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
