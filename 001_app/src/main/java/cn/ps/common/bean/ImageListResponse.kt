/*
 * Describes one page of an image list: a count, the page's offset and limit, and entries that
 * carry their tags as name and refid pairs.
 */
package cn.ps.common.bean

data class ImageListResponse(
    val count: Int,
    val `data`: List<Data>,
    val limit: Int,
    val offset: Int
){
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
    ){
        data class Tag(
            val name: String,
            val refid: String
        )
    }
}
