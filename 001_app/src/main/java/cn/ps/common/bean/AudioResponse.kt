/*
 * Wraps a single AudioInfo under its data field as one response.
 */
package cn.ps.common.bean

data class AudioResponse(val data: AudioInfo)
