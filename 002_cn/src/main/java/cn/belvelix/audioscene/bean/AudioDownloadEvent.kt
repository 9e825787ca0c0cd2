/*
 * Pairs an AudioInfo with whether its download succeeded, as a LiveEventBus event.
 */
package cn.belvelix.audioscene.bean

import cn.belvelix.common.bean.AudioInfo

import com.jeremyliao.liveeventbus.core.LiveEvent

data class AudioDownloadEvent(var audio: AudioInfo, var isSuccess: Boolean) : LiveEvent
