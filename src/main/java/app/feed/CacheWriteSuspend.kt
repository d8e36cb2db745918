package app.feed

import app.model.ItemsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun loadIntoCollector(
    collector: FlowCollector<ItemsPage?>,
    query: FinishedGamesRequest,
    delayMillis: Long,
    owner: MatchPager,
): Unit {
    // The delay is passed as the loop's key, so changing it forces a fresh load instead of reusing
    // the cached page.
    collector.emitAll(flow { pageFetchLoop(owner, query, delayMillis, this) })
}

internal suspend fun loadWindowIntoCollector(
    collector: FlowCollector<Any?>,
    query: UnfinishedGamesRequest,
    delayMillis: Long,
    owner: TimelineRepository,
): Unit {
    collector.emitAll(flow { timelineFetchLoop(owner, query, delayMillis, this) })
}
