package app.feed

import android.os.SystemClock
import app.emoji.FormEvent
import app.model.ItemsPage
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.isActive

internal suspend fun pageFetchLoop(
    owner: MatchPager,
    query: FinishedGamesRequest,
    key: Long,
    collector: FlowCollector<ItemsPage?>,
): Unit {
    var cached: ItemsPage? = owner.lastResult
    // The cached page is reused only for the same query and key and when no invalidation happened since the last update
    if (cached == null || query != owner.query || key != owner.lastKey ||
        owner.passiveInvalidator.sessionStartTime > owner.lastUpdate
    ) {
        // Null is emitted first so collectors drop the stale page before the new one loads.
        collector.emit(null)
        val fresh = owner.loadLatest(query)
        owner.lastUpdate = SystemClock.elapsedRealtime()
        owner.lastResult = fresh
        owner.query = query
        owner.lastKey = key
        cached = fresh
    }
    collector.emit(cached)
    while (coroutineContext.isActive) {
        // A requested refresh runs before any timed backward load.
        if (owner.refreshRequested.get()) {
            try {
                cached = owner.loadForward(cached!!, query)
                owner.lastResult = cached
            } finally {
                // Cleared in finally so a failed forward load does not leave the flag set and
                // retry forever.
                owner.refreshRequested.set(false)
            }
            collector.emit(cached)
            continue
        }
        // Example: lastUpdate 10000 plus an interval of 5000 gives a deadline of 15000.
        val deadline = owner.lastUpdate + REFRESH_INTERVAL_MILLIS
        if (SystemClock.elapsedRealtime() < deadline) {
            val remaining = deadline - SystemClock.elapsedRealtime()
            // Wait until a load-more request arrives or the remaining time runs out
            owner.updates.timeout(remaining.milliseconds).catch { emit(FormEvent) }.first()
        } else {
            // Past the deadline a backward load runs, and the new lastUpdate starts the next wait.
            cached = owner.loadBackward(cached!!, query)
            owner.lastUpdate = SystemClock.elapsedRealtime()
            owner.lastResult = cached
            collector.emit(cached)
        }
    }
}

/** How often the newest finished games are fetched again. */
internal const val REFRESH_INTERVAL_MILLIS = 5000L
