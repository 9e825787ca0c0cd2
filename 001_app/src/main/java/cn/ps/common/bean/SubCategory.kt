/*
 * Serializable category entry whose equality and hash depend on refid alone, so entries differing
 * only in name, count or other fields collapse to one in sets and maps.
 */
package cn.ps.common.bean

import java.io.Serializable

data class SubCategory(
    val createdAt: Long? = null,
    val level: Int? = 0,
    val name: String = "",
    val parentRefid: String? = "",
    val refid: String? = "",
    val sort: Int? = null,
    val style: Any? = null,
    val type: String? = null,
    var count : Int? = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SubCategory

        if (refid != other.refid) return false

        return true
    }

    override fun hashCode(): Int {
        // A null refid hashes to 0, consistent with equals.
        return refid?.hashCode() ?: 0
    }
}
