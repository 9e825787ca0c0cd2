/*
 * Holds one image record with a default for every field, so any subset can be given by name, and
 * can be posted as a LiveEvent.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Equality and hashCode include isSelected, the only mutable field, so toggling selection changes
 * both.
 */
data class ImageBean(
    val createdAt: Long = 0,
    val createdByRefid: String = "",
    val desc: String? = null,
    val entityVersion: Int = 0,
    val freeLevel: Int? = 0,
    val name: String = "",
    val refid: String = "",
    val sort: Int = 0,
    val style: Any? = null,
    val thumbnail: String = "",
    val url: String = "",
    val view: Int = 0,
    val visibleLevel: Int = 0,
    val isTag: Boolean = false,
    var isSelected: Boolean = false,
    val promotion: List<Promotion>? = null
) : LiveEvent {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
