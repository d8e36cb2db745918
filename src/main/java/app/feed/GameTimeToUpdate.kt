package app.feed

import app.api.entities.Game
import app.api.entities.MatchStatus
import app.emoji.TimedEntity
import app.exception.remainingTime
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * The time left until GameSource fetches its game again: the UpdateIntervals value of the game's
 * status, for an upcoming game at most the time to its kick-off.
 */
class GameTimeToUpdate(
    private val source: GameSource,
) : Function1<Any?, Long> {
    /**
     * Throws ClassCastException unless entity is a TimedEntity holding a Game.
     */
    override fun invoke(entity: Any?): Long {
        val timed = entity as TimedEntity<*>
        val game = (timed.value) as Game
        return when (game.status) {
            MatchStatus.LIVE -> {
                remainingTime(timed, UpdateIntervals.LIVE)
            }
            MatchStatus.UPCOMING -> {
                val byInterval = remainingTime(timed, UpdateIntervals.TIMETABLE)

                val match = game.unixtime

                // unixtime is in seconds. Example: a start 600 s ahead gives 600000 ms, which caps
                // the result if it is at least MIN_TIME_TO_START. A nearer start or no time leaves
                // only the interval value.
                val untilStart =
                    if (match != null) {
                        // unixtime - now
                        val delta = (TimeUnit.SECONDS.toMillis(match) - (this.source.timeProvider.now()))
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

            MatchStatus.FINISHED,
            MatchStatus.CANCELLED,
            -> {
                remainingTime(timed, UpdateIntervals.FINISHED)
            }
        }
    }
}
