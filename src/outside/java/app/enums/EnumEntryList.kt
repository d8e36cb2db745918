/*
 * Exposes an enum entries array as a read-only, serializable List. Lookups use the element's
 * ordinal as an index instead of scanning.
 */
package app.enums

import java.io.Serializable

/**
 * [List] view over an enum's entries array; the array is stored, not copied.
 */
internal class EnumEntryList(
    val entries: Array<Enum<*>>,
) : AbstractList<Enum<*>>(), Serializable {
    override val size: Int get() = entries.size

    /**
     * An element counts as present only if the array slot at its ordinal holds that same element,
     * so an enum of another type with a matching ordinal fails.
     */
    override fun contains(element: Enum<*>): Boolean =
        (entries.getOrNull(element.ordinal) == element)

    override fun get(index: Int): Enum<*> {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if(entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * This gives the same result as indexOf.
     */
    override fun lastIndexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if(entries.getOrNull(ordinal) == element) ordinal else -1
    }
}
