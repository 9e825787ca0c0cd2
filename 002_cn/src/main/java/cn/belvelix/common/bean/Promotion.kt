/*
 * A promotion key and name that can be posted on LiveEventBus, with key compared against the KEY_
 * constants.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Promotion(
    val key: String?,
    val name: String?
): LiveEvent {
    companion object {
        private const val serialVersionUID = 1L

        const val KEY_FREE = "free"
        const val KEY_NEW = "new"
        const val KEY_MEMBERSHIP = "membership"
    }
}
