/*
 * Wraps a single AudioInfo in a data field as one response body.
 */
package cn.belvelix.common.bean

data class AudioResponse(
    val data: AudioInfo
)
