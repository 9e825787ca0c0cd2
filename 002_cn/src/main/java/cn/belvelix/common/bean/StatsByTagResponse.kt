/*
 * Paged result with count, limit, offset, untyped data and a Summary.
 */
package cn.belvelix.common.bean

data class StatsByTagResponse(
    val count: Int,
    val data: List<Any>,
    val limit: Int,
    val offset: Int,
    val summary: Summary
)
