/*
 * Statistics payloads: entity-type string constants, a request reporting a duration for one entity
 * with optional per-chapter durations, and a response of per-refid counts and durations.
 */
package cn.ps.common.bean

class Stats {
    companion object {
        const val ENTITY_TYPE_AUDIO = "audio"
        const val ENTITY_TYPE_COURSE = "course"
        const val ENTITY_TYPE_IMAGE = "image"
        const val ENTITY_TYPE_SCENE = "scene"
    }

    data class Request(
        val duration: Int,
        val entityRefid: String?,
        val entityType: String?,
        val type: String?,
        val chapter: List<Chapter>? = null,
    ) {
        data class Chapter(val refid: String, val duration: Int)
    }

    data class Response(val data: List<Data>) {
        /**
         * count and duration are mutable, unlike refid, type and userRefid.
         */
        data class Data(
            var count: Int,
            var duration: Int,
            val refid: String,
            val type: String,
            val userRefid: String
        )
    }
}
