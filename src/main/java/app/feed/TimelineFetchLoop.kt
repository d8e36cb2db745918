package app.feed

import android.os.SystemClock
import app.model.ItemsPage
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.isActive

/**
 * The timeline's counterpart of pageFetchLoop: emits the stored or a first page, then newer pages
 * on each "load more" request and the live refresh each time UpdateIntervals.LIVE has passed.
 */
@OptIn(kotlinx.coroutines.FlowPreview::class)
internal suspend fun timelineFetchLoop(
    owner: TimelineRepository,
    query: UnfinishedGamesRequest,
    key: Long,
    collector: FlowCollector<Any?>,
) {
    var cached: ItemsPage? = owner.latest
    // The stored page is reused only for the same query and key and when the session did not
    // start anew since it was fetched.
    if (cached == null || query != owner.query || key != owner.lastKey ||
        owner.passiveInvalidator.sessionStartTime > owner.lastFetchTime
    ) {
        // Null first, so collectors drop the page of another query before the new one loads.
        collector.emit(null)
        val fresh = owner.fetchInitial(query)
        owner.lastFetchTime = SystemClock.elapsedRealtime()
        owner.latest = fresh
        owner.query = query
        owner.lastKey = key
        cached = fresh
    }
    collector.emit(cached)
    while (coroutineContext.isActive) {
        if (owner.refreshRequested.get()) {
            try {
                cached = owner.fetchNewer(cached!!, query)
                owner.latest = cached
            } finally {
                // Cleared in finally so a failed load can be requested again.
                owner.refreshRequested.set(false)
            }
            collector.emit(cached)
            continue
        }
        val deadline = owner.lastFetchTime + UpdateIntervals.LIVE
        val now = SystemClock.elapsedRealtime()
        if (now < deadline) {
            // Waits for a "load more" request or the end of the interval.
            owner.updates.timeout((deadline - now).milliseconds).catch { emit(Unit) }.first()
        } else {
            cached = owner.refreshLive(cached!!, query)
            owner.lastFetchTime = SystemClock.elapsedRealtime()
            owner.latest = cached
            collector.emit(cached)
        }
    }
}
