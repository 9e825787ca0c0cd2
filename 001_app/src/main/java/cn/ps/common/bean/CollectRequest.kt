/*
 * Pairs an entity refid with a collection type, which is expected to be one of the companion's
 * type constants.
 */
package cn.ps.common.bean

data class CollectRequest(
    val entityRefid: String,
    val type: String
) {
    companion object {

        const val COLLECTION_TYPE_AUDIO: String = "audio"
        const val COLLECTION_TYPE_SCENE: String = "scene"
        const val COLLECTION_TYPE_IMAGE: String = "image"
        //课程板块的数据
        const val COLLECTION_TYPE_COURSE: String = "course"

    }

}
