/*
 * Wraps a Short and treats it as unsigned, from 0 to 65535, for ordering and text, while equality
 * and hashing use the raw value.
 */
package unsigned

class UShort(
    val value: Short
) : Comparable<UShort> {
    override fun compareTo(other: UShort): Int {
        // Masking with 0xFFFF turns -1 into 65535, so it sorts above 1.
        return (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)
    }
    override fun equals(other: Any?): Boolean {
        return if (other is UShort) {
            value == other.value
        }
        else {
            false
        }
    }
    override fun hashCode(): Int {
        return value.hashCode()
    }
    override fun toString(): String {
        return (value.toInt() and 0xFFFF).toString()
    }
}
