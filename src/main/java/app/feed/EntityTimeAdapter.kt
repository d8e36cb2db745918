package app.feed

import app.api.entities.Game
import app.emoji.TimedEntity
import app.exception.remainingTime
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class EntityTimeAdapter(
    private val value: UserSyncState,
) : Function1<Any?, Long> {
    /**
     * Throws ClassCastException unless p1 is a TimedEntity holding a Game.
     */
    override fun invoke(p1: Any?): Long {
        // This local shadows the property; this.value below is the UserSyncState.
        val value = p1 as TimedEntity<*>
        val game = (value.value) as Game
        return when (game.status) {
            StatusState.LIVE -> {
                remainingTime(value, UpdateIntervals.LIVE)
            }
            StatusState.UPCOMING -> {
                val byInterval = remainingTime(value, UpdateIntervals.TIMETABLE)

                val match = game.unixtime

                // unixtime is in seconds. Example: a start 600 s ahead gives 600000 ms, which caps
                // the result if it is at least MIN_TIME_TO_START. A nearer start or no time leaves
                // only the interval value.
                val untilStart =
                    if (match != null) {
                        // unixtime - now
                        val delta = (TimeUnit.SECONDS.toMillis(match) - (this.value.timeProvider.currentTimeMillis()))
                        if (delta >= UpdateIntervals.MIN_TIME_TO_START) {
                            max(0L, delta)
                        } else {
                            Long.MAX_VALUE
                        }
                    } else {
                        Long.MAX_VALUE
                    }

                min(byInterval, untilStart)
            }

            StatusState.FINISHED,
            StatusState.CANCELLED,
            -> {
                remainingTime(value, UpdateIntervals.FINISHED)
            }
        }
    }
}
