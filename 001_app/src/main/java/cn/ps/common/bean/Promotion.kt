/*
 * Names a promotion by an optional key and display name, and can be posted as a LiveEventBus
 * event.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Promotion(val key: String?, val name: String?) : LiveEvent {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * These are the known values for key; a null key matches none of them.
         */
        const val KEY_FREE = "free"
        const val KEY_NEW = "new"
        const val KEY_MEMBERSHIP = "membership"

    }
}
