/*
 * Immutable record of a count, a duration and refid, type and userRefid strings.
 */
package cn.belvelix.common.bean

data class Summary(
    val count: Int,
    val duration: Int,
    val refid: String,
    val type: String,
    val userRefid: String
)
