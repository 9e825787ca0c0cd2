/*
 * A read-only list view over an enum's array of constants. Lookups rely on each constant's ordinal
 * equalling its index, so contains and indexOf take constant time using an identity check. When
 * serialized, the list is replaced by EnumEntriesSerialized.
 */
package util.enums

import app.list.CollectionBase
import app.util.concatMixedFour
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : CollectionBase<T>(), EnumEntryCollection<T>, Serializable {

    override val size: Int
        get() = entries.size

    override operator fun get(index: Int): T {
        // Indices outside 0 until size throw IndexOutOfBoundsException instead of reading the
        // array.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException(concatMixedFour(
                index, entries.size, "index: ", ", size: "))
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Check by identity
        val ordinal = element.ordinal
        // Ordinal 2 in a three-entry array checks entries[2]. The result is true only when that
        // slot holds this exact constant.
        return ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Enum constants are unique, so the first and last index are always the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Java serialization writes the returned object in place of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
