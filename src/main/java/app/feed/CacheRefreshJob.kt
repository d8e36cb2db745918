/*
 * Serves a cached value and fetches it again as it expires. On collection, a still-valid entry is
 * emitted as is; otherwise a fresh value is fetched. The loop then waits on the holder's request
 * stream, for at most the entry's remaining delay, before fetching again. Each fetched value is
 * stored in the holder's latest reference before it is emitted.
 */
package app.feed

import app.emoji.FormEvent
import app.emoji.TimedEntity
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

class CacheRefreshJob<R>(
    private val fetcher: suspend () -> R,
    private val ttlProvider: (TimedEntity<R>) -> Long,
    private val cacheHolder: RefreshState<R>,
    private val passiveInvalidator: ActivityLifecycleTracker
) : Flow<R> {

    @OptIn(FlowPreview::class)
    override suspend fun collect(collector: FlowCollector<R>) {
        val latest = cacheHolder.latest.get()
        var refreshIn = latest?.let { ttlProvider(it) } ?: 0L

        // An entry stamped at or before the tracker's session start counts as stale even when its
        // delay has not run out.
        if (refreshIn <= 0 || latest == null || latest.timeMs <= passiveInvalidator.sessionStartTime) {
            val fetched = fetcher()
            TimedEntity(fetched).also {
                refreshIn = ttlProvider(it)
                cacheHolder.latest.set(it)
                collector.emit(fetched)
            }
        } else {
            collector.emit(latest.value)
        }

        while (currentCoroutineContext().isActive) {
            // When latest has been cleared to null the wait is skipped and the fetch runs at once;
            // a timeout is turned into an event, so first() returns either way.
            if (cacheHolder.latest.get() != null) {
                // Waits until the entry expires or a refresh is requested, whichever comes first
                cacheHolder.requests
                    .timeout(refreshIn.milliseconds)
                    .catch { emit(FormEvent) }
                    .first()
            }
            val fetched = fetcher()
            TimedEntity(fetched).also {
                refreshIn = ttlProvider(it)
                cacheHolder.latest.set(it)
                collector.emit(fetched)
            }
        }
    }
}
