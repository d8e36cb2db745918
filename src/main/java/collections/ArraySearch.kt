/*
 * Provides shared empty arrays and binary searches over the sorted first count elements of a long
 * or int array. A match returns its index, and a miss returns the bitwise inverse of the insertion
 * point, which is always negative.
 */
package collections

object ArraySearch {

   @JvmField
   val EMPTY_INTS = IntArray(0)

   @JvmField
   val EMPTY_LONGS = LongArray(0)

   @JvmField
   val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchLongs(items: LongArray, count: Int, target: Long): Int {
        var low = 0
        var high = count - 1

        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows Int.
            val mid = (low + high).ushr(1)
            val value = items[mid]
            when {
                value < target -> low = mid + 1
                value > target -> high = mid - 1
                else -> return mid
            }
        }
        // Example: items [10, 20, 30], count 3, target 25 ends with low = 2 and returns -3. The
        // caller recovers the insertion point as inv(-3) = 2.
        return low.inv()
    }

    @JvmStatic
    fun binarySearchInts(count: Int, target: Int, items: IntArray): Int {
        var low = 0
        var high = count - 1

        while (low <= high) {
            val mid = (low + high).ushr(1)
            val value = items[mid]
            when {
                value < target -> low = mid + 1
                value > target -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }
}
