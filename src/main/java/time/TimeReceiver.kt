package time

import app.time.TimeProvider

/**
 * The time by the backend's clock: the device clock shifted by the offset that the Date header of
 * the last response showed (no shift before the first response). A network interceptor feeds it.
 */
class TimeReceiver : TimeProvider() {

    @Volatile
    private var offsetMillis = 0L

    /** Takes the [serverMillis] a response carried that arrived at [receivedAtMillis] on the device clock. */
    fun onServerTime(serverMillis: Long, receivedAtMillis: Long) {
        offsetMillis = serverMillis - receivedAtMillis
    }

    override fun now(): Long = super.now() + offsetMillis
}
