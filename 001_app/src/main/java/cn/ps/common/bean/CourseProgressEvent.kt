/*
 * Carries a playback position and duration as a LiveEvent, so LiveEventBus can post it to
 * observers.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class CourseProgressEvent(
    val currentPosition: Long,
    val duration: Long,
) : LiveEvent
