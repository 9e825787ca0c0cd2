/*
 * Paged list of AudioInfo items together with count, limit and offset values.
 */
package cn.ps.common.bean

data class AudioListResponse(
    val count: Int,
    val data: List<AudioInfo>,
    val limit: Int,
    val offset: Int
)
