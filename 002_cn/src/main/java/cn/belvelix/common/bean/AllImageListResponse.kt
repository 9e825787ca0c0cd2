/*
 * Models a list of image groups, each with name, keys, sort order, untyped style and images.
 */
package cn.belvelix.common.bean

data class AllImageListResponse(
    val `data`: List<Data>
) {
    data class Data(
        val createdAt: Long,
        val image: List<ImageBean>,
        val key: String,
        val name: String,
        val refid: String,
        val sort: Int,
        val style: Any,
        val type: String
    )
}
