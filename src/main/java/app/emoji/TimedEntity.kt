/*
 * Wraps a value together with the elapsed-realtime milliseconds at creation. Equality and hashing
 * use both, so two wrappers of one value made at different moments are unequal.
 */
package app.emoji

import android.os.SystemClock

class TimedEntity<R>(val value: R) {
    /**
     * elapsedRealtime is monotonic and counts time in deep sleep, so wall-clock changes don't
     * affect it.
     */
    val timeMs: Long = SystemClock.elapsedRealtime()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedEntity<*>) return false
        if (value != other.value) return false
        if (timeMs != other.timeMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + timeMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "Entity(value=$value, timeMs=$timeMs)"
    }
}
