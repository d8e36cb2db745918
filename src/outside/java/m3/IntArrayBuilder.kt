/*
 * Growable int buffer, with a as the storage and b as the used count; a() copies only the first b
 * values.
 */
package m3

import java.util.Arrays

class IntArrayBuilder : a0_2() {
    lateinit var a: IntArray

    var b: Int = 0

    override fun a(): Any = Arrays.copyOf(a, b)

    override fun b(capacity: Int) {
        if (a.size < capacity) {
            // Doubles unless capacity is larger: size 4 with capacity 5 gives 8, and with capacity
            // 20 gives 20.
            var newSize = a.size * 2
            newSize = if (capacity < newSize) newSize else capacity
            a = Arrays.copyOf(a, newSize)
        }
    }

    override fun d(): Int = b
}
