package app.feed

import app.common.dispatchIn
import app.emoji.FormEvent
import app.emoji.TimedEntity
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.atomic.AtomicReference

/**
 * Pairs the latest timestamped value with a request stream. flow runs in scope while it has
 * collectors, so the first fetch begins with the first collector.
 */
class RefreshState<R>(
    fetcher: suspend () -> R,
    ttlProvider: (TimedEntity<R>) -> Long,
    scope: CoroutineScope,
    passiveInvalidator: ActivityLifecycleTracker
) {
    /**
     * Setting this to null makes CacheRefreshJob's next pass fetch without waiting.
     */
    val latest = AtomicReference<TimedEntity<R>?>(null)
    val requests: MutableSharedFlow<FormEvent> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * Applies a fixed TTL given in milliseconds.
     */
    constructor(
        fetcher: suspend () -> R,
        ttlMs: Long,
        scope: CoroutineScope,
        passiveInvalidator: ActivityLifecycleTracker
    ) : this(fetcher, CacheDeadlineStrategy.FixedTtl(ttlMs)::timeToUpdate, scope, passiveInvalidator)

    val flow = CacheRefreshJob(fetcher, ttlProvider, this, passiveInvalidator)
        .dispatchIn(scope)
}
