/*
 * Subclass of Z_2 built with 1 as its third argument. isInline always returns true through m, and
 * hashCode is the parent's value times 31.
 */
package m3

import java.util.Arrays

class InlineClassDescriptor(name: String, params: D_2) : Z_2(name, params, 1) {
    val m: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassDescriptor) return false
        // Any mismatch returns false: a against other.c(), then other.m, the k arrays, c against
        // other.i(), and last c() and h() at each index.
        return if (this.a != other.c() ||
            !other.m ||
            !Arrays.equals(k.value as Array<k3.g_2>, other.k.value as Array<k3.g_2>)) false
            else if (this.c != other.i()) false else !((0 until this.c)
                .any { (this.g(it).c() != other.g(it).c() || this.g(it).h() != other.g(it).h()) })
    }

    override fun hashCode(): Int = super.hashCode() * 31

    override fun isInline(): Boolean = m

}
