package app.time

/**
 * Wall-clock time in milliseconds for day boundaries and kick-off countdowns.
 */
open class TimeProvider {

    open fun now(): Long = System.currentTimeMillis()
}
