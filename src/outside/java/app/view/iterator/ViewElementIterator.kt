/*
 * Walks one source an element at a time, with kind fixing how source is cast and read and index
 * holding the position. Every kind except 1 counts index up from 0 to the source's size; kind 1
 * starts index at the element count and counts it down, mapping it back to a forward position. The
 * numeric array kinds return unsigned wrappers, so a byte of -1 comes back as the UByte 255.
 */
package app.view.iterator

import android.view.ViewGroup
import indexed.IndexedArray

/**
 * Iterates one of several sources, selected by [kind]: 0 a view group's children, 1 an indexed array,
 * 2 an object array, 3 to 6 byte, int, long and short arrays as unsigned values, otherwise a list.
 * Only children of a view group can be removed.
 */
class ViewElementIterator(
    val kind: Int,
    val source: Any?,
) : MutableIterator<Any?> {

    /**
     * Next position to read for most kinds; for kind 1 it is the number of elements still to come.
     */
    var index = 0

    constructor(array: Array<out Any?>) : this(2, array)

    constructor(elements: IndexedArray) : this(1, elements) {
        index = elements.count
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as ViewGroup).childCount
            1 -> index > 0
            2 -> index < (source as Array<*>).size
            3 -> index < (source as ByteArray).size
            4 -> index < (source as IntArray).size
            5 -> index < (source as LongArray).size
            6 -> index < (source as ShortArray).size
            else -> index < (source as AbstractList<*>).size
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val i = index++
                return (source as ViewGroup).getChildAt(i) ?: throw IndexOutOfBoundsException()
            }
            1 -> {
                val elements = source as IndexedArray
                // With count 3, index starts at 3; successive calls read items[0], items[1],
                // items[2] as remaining goes 3, 2, 1, and hasNext turns false at 0.
                val remaining = index--
                return elements.items[elements.count - remaining]
            }
            2 -> try {
                return (source as Array<*>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the increment, so a failed call leaves the position where it was.
                index--
                throw NoSuchElementException(e.message)
            }
            3 -> {
                val position = index
                val bytes = source as ByteArray
                // The position is checked before index moves, so a call past the end throws and
                // changes nothing.
                if (position >= bytes.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = position + 1
                return bytes[position].toUByte()
            }
            4 -> {
                val position = index
                val ints = source as IntArray
                if (position >= ints.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = position + 1
                return ints[position].toUInt()
            }
            5 -> {
                val position = index
                val longs = source as LongArray
                if (position >= longs.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = position + 1
                return longs[position].toULong()
            }
            6 -> {
                val position = index
                val shorts = source as ShortArray
                if (position >= shorts.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = position + 1
                return shorts[position].toUShort()
            }
            else -> {
                // Guarding with hasNext makes running past the end throw NoSuchElementException
                // instead of the list's own index error.
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val i = index++
                return (source as AbstractList<*>)[i]
            }
        }
    }

    override fun remove() {
        when (kind) {
            // Removes the child that next last returned and steps index back, so the child that
            // slid into its place comes next: with children A, B, C, after next gives A, remove
            // leaves B, C with index 0.
            0 -> (source as ViewGroup).removeViewAt(--index)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
