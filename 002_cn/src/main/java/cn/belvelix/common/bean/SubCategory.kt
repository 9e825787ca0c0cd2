/*
 * Serializable category entry compared by refid alone: entries sharing a refid are equal even if
 * names or counts differ, and changing the var count never changes the hash.
 */
package cn.belvelix.common.bean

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
    var count: Int? = -1
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return refid == (other as SubCategory).refid
    }

    override fun hashCode(): Int {
        // A null refid hashes to 0, in line with two null refids being equal.
        return refid?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SubCategory(createdAt=$createdAt, level=$level, name=$name, parentRefid=$parentRefid, refid=$refid, sort=$sort, style=$style, type=$type, count=$count)"
    }
}
