/*
 * Presents a ShortArray as a read-only collection of UShort. Membership, equality and hashing work
 * on the raw shorts. Iteration is delegated to a ViewElementIterator, which is cast unchecked to
 * Iterator<UShort>.
 */
package unsigned

import app.view.iterator.ViewElementIterator

class UShortArray (
    val storage: ShortArray
): Collection<UShort> {

    override val size: Int get() {
        return storage.size
    }
    override fun contains(element: UShort): Boolean {
        // Matches on the wrapped short's bits, so any UShort with the same value counts as
        // contained.
        return storage.indexOf(element = element.value) >= 0
    }
    override fun containsAll(elements: Collection<UShort>): Boolean {
        // Returns true for an empty argument collection.
        return elements.all { contains(it) }
    }
    override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<UShort> {
        return ViewElementIterator(6, storage) as Iterator<UShort>
    }
    override fun equals(other: Any?): Boolean {
        return if (other is UShortArray) {
            // Compares array contents rather than identity, which keeps equals consistent with
            // contentHashCode in hashCode.
            storage.contentEquals(other.storage)
        }
        else {
            false
        }
    }
    override fun hashCode(): Int {
        return storage.contentHashCode()
    }
    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }
}
