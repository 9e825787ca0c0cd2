/*
 * Pairs a target entity refid with a type string to form one collect request.
 */
package cn.belvelix.common.bean

/**
 * 收藏请求数据类
 */
data class CollectRequest(
    val entityRefid: String, // 实体ID（课程、场景、音效或图片的refid）
    val type: String // 收藏类型：course(课程)、scene(场景)、audio(音效)、image(图片)
) {
    /**
     * The type field is a plain String, so nothing limits it to these four values.
     */
    companion object {
        // 收藏类型常量
        const val COLLECTION_TYPE_COURSE = "course"
        const val COLLECTION_TYPE_SCENE = "scene"
        const val COLLECTION_TYPE_AUDIO = "audio"
        const val COLLECTION_TYPE_IMAGE = "image"
    }
}
