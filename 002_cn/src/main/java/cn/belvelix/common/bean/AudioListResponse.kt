/*
 * One page of audio items, with count, limit and offset fields.
 */
package cn.belvelix.common.bean

data class AudioListResponse (
    val count: Int,
    val data: List<AudioInfo>,
    val limit: Int,
    val offset: Int

)
