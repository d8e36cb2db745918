package app.feed

import app.emoji.TimedEntity
import app.exception.remainingTime
import java.util.concurrent.TimeUnit

/**
 * When a cached value is due: each strategy gives the milliseconds left until the value of a
 * [TimedEntity] must be fetched again.
 */
sealed class CacheDeadlineStrategy : (TimedEntity<*>) -> Long {

    abstract fun timeToUpdate(entity: TimedEntity<*>): Long

    override fun invoke(entity: TimedEntity<*>): Long = timeToUpdate(entity)

    /** Due [ttlMs] after it was fetched. */
    class FixedTtl(private val ttlMs: Long) : CacheDeadlineStrategy() {
        override fun timeToUpdate(entity: TimedEntity<*>): Long = remainingTime(entity, ttlMs)
    }

    /** No time to live: the value stays until it is invalidated or refetched on request. */
    object ZeroTtl : CacheDeadlineStrategy() {
        override fun timeToUpdate(entity: TimedEntity<*>): Long = Long.MAX_VALUE
    }
}

/** The teams lists are fetched again after half an hour. */
object DefaultTimeToUpdate : (TimedEntity<*>) -> Long by CacheDeadlineStrategy.FixedTtl(TimeUnit.MINUTES.toMillis(30))

/** How often a match is fetched again, by its status. */
object UpdateIntervals {
    val LIVE = TimeUnit.SECONDS.toMillis(30)
    val TIMETABLE = TimeUnit.MINUTES.toMillis(5)
    val FINISHED = TimeUnit.MINUTES.toMillis(30)

    /** A kick-off nearer than this no longer shortens the wait of an upcoming match. */
    val MIN_TIME_TO_START = TimeUnit.MINUTES.toMillis(1)
}
