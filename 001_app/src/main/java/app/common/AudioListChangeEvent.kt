/*
 * Describes one change to the audio list, posted on LiveEventBus, with flags saying which kind.
 */
package app.common

import com.jeremyliao.liveeventbus.core.LiveEvent

data class AudioListChangeEvent(
        val isAdd: Boolean = false,
        val isRemove: Boolean = false,
        val isClear: Boolean = false,
        val audioRefId: String = "") : LiveEvent
