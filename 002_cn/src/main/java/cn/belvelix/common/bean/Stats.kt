/*
 * Groups the request and response shapes for study statistics: Response wraps a list of
 * per-resource Data records, and Request reports a total duration for one entity. Stats itself has
 * no fields; only its nested types and companion constants are used.
 */
package cn.belvelix.common.bean

/**
 * 用户学习统计数据
 */
class Stats {

    data class Response(
        val data: List<Data>
    ) {
        data class Data(
            // 学习次数
            val count: Int,
            // 总学习时长
            val duration: Int,
            // 资源 ID
            val refid: String,
            // 资源类型
            val type: String,
            // 所属用户
            val userRefid: String
        )
    }

    // 发布学习时记录
    data class Request(
        val duration: Int,
        val entityRefid: String?,
        // Stats.ENTITY_TYPE_*
        val entityType: String?,
        val type: String?,

        // 如果类型为课程 (course), 则传递 chapter 的 ID 与学习时长
        val chapter: List<Chapter>? = null
    ) {
        /**
         * Each entry pairs a chapter refid with its duration; chapter defaults to null, so other
         * entity types can leave it out.
         */
        data class Chapter(
            val refid: String,
            val duration: Int
        )
    }

    companion object {

        const val ENTITY_TYPE_IMAGE: String = "image"
        const val ENTITY_TYPE_COURSE: String = "course"
        const val ENTITY_TYPE_SCENE: String = "scene"
        const val ENTITY_TYPE_AUDIO: String = "audio"
    }
}
