/*
 * Models one page of an image list, with count, limit and offset around the entries.
 */
package cn.belvelix.common.bean

data class ImageListResponse(
    val `count`: Int,
    val `data`: List<Data>,
    val limit: Int,
    val offset: Int
) {
    /**
     * Unlike ImageBean, no field here has a default, so each must be supplied.
     */
    data class Data(
        val category: List<Any>,
        val createdByRefid: String,
        val desc: Any,
        val freeLevel: Int,
        val name: String,
        val refid: String,
        val sort: Int,
        val tag: List<Tag>,
        val url: String,
        val visibleLevel: Int
    ) {
        data class Tag(
            val name: String,
            val refid: String
        )
    }
}
