/*
 * Turns an owner's request flow into the pages a collector receives. Each dispatch function maps
 * every query through transformLatest into that owner's fetch loop, and CacheDispatchSuspend picks
 * which dispatch to run from its kind.
 */
package app.feed

import app.model.ItemsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.Continuation

internal suspend fun dispatchFromCache(owner: TimelineRepository, collector: FlowCollector<Any?>, key: Long): Unit {
    val request = owner.request
    // transformLatest cancels the running loop when a new query arrives, so only the newest query
    // keeps emitting.
    collector.emitAll(request.transformLatest { query -> loadWindowIntoCollector(this, query, key, owner) })
}

internal suspend fun dispatchFromPages(owner: MatchPager, collector: FlowCollector<ItemsPage?>, key: Long): Unit {
    val request = owner.request
    collector.emitAll(request.transformLatest { query -> loadIntoCollector(this, query, key, owner) })
}

/**
 * The block a pages flow runs for each key: kind 0 loads MatchPager's pages, kind 1
 * TimelineRepository's.
 */
internal class CacheDispatchSuspend(
    private val owner: Any,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (FlowCollector<ItemsPage?>, Long) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<ItemsPage?>, key: Long) = when (kind) {
        // Every kind other than 0 falls through to the timeline dispatch.
        0 -> dispatchFromPages(owner as MatchPager, collector, key)
        else -> dispatchFromCache(owner as TimelineRepository, collector as FlowCollector<Any?>, key)
    }
}
