/*
 * Image record posted as a LiveEvent; every field has a default, and identity depends only on
 * refid, so copies that differ in selection state compare equal.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 图片对象
 */
data class ImageBean (

    val createdAt: Long    = 0L,
    val createdByRefid: String      = "",
    val desc: String? = null,
    val entityVersion: Int    = 0,
    val freeLevel: Int? = 0,
    val name: String  = "",
    val refid: String? = "",
    val sort: Int    = 0,
    val style: Any?   = null,
    val thumbnail: String = "",
    val url: String = "",
    val view : Int = 0,
    val visibleLevel: Int = 0,

    val isTag: Boolean = false,
    var isSelected: Boolean = false,
    val promotion: List<Promotion>? = null

) : LiveEvent {

    companion object {
        private const val serialVersionUID: Long = 1
    }

    /**
     * Equal only when both objects are exactly ImageBean and their refid values match; two null
     * refids also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ImageBean
        if (refid != other.refid) {
            return false
        }
        return true
    }

    /**
     * Hashes refid alone to stay consistent with equals; a null refid gives 0.
     */
    override fun hashCode(): Int {
        return refid?.hashCode() ?: 0
    }


    /**
     * Lists every constructor property, including isSelected, unlike equals.
     */
    override fun toString(): String {
        return "ImageBean(createdAt=$createdAt, createdByRefid=$createdByRefid, desc=$desc, entityVersion=$entityVersion, freeLevel=$freeLevel, name=$name, refid=$refid, sort=$sort, style=$style, thumbnail=$thumbnail, url=$url, view=$view, visibleLevel=$visibleLevel, isTag=$isTag, isSelected=$isSelected, promotion=$promotion)"
    }
}
