/*
 * Count and duration totals for one refid and type.
 */
package cn.ps.common.bean

data class Summary(
    val count: Int,
    val duration: Int,
    val refid: String,
    val type: String
)
