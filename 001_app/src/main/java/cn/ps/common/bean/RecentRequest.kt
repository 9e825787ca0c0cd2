/*
 * Sends a duration for one entity, optionally split into per-chapter durations.
 */
package cn.ps.common.bean

data class RecentRequest(
    val chapter: List<Chapter>? = null,
    val duration: Int,
    val entityRefid: String,
    val entityType: String
) {
    data class Chapter(val duration: Int, val refid: String)
}
