/*
 * The serialized form stores only the enum class. On deserialization, readResolve rebuilds the
 * entries from that class's enumConstants through AppUiUtils.enumEntries.
 */
package util.enums

import app.context.AppUiUtils
import java.io.Serializable

class EnumEntriesSerialized(
    entries: Array<out Enum<*>>
) : Serializable {

    /**
     * The component type of the array is the enum class, so no constants are written to the
     * stream.
     */
    private val entryClass: Class<Enum<*>> =
        @Suppress("UNCHECKED_CAST") (entries.javaClass.componentType!! as Class<Enum<*>>)

    /**
     * Called by Java deserialization so the rebuilt object replaces this holder.
     */
    @Suppress("unused")
    private fun readResolve(): Any =
        AppUiUtils.enumEntries(entryClass.enumConstants as Array<out Enum<*>>)

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
