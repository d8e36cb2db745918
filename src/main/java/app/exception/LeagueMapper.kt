package app.exception

import android.os.SystemClock
import app.api.entities.LeagueDescriptor
import app.emoji.TimedEntity
import app.model.League

/** The app's league for a descriptor of the API, or null for a league without its own badge. */
fun LeagueDescriptor.toLeague(): League? = League.entries.firstOrNull { it.id == invNumber }

/**
 * Milliseconds until [entity] is [intervalMs] old; 0 or less once it is.
 */
fun remainingTime(entity: TimedEntity<*>, intervalMs: Long): Long =
    entity.timeMs + intervalMs - SystemClock.elapsedRealtime()
