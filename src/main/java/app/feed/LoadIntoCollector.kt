package app.feed

import app.model.ItemsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun loadIntoCollector(
    collector: FlowCollector<ItemsPage?>,
    query: FinishedGamesRequest,
    key: Long,
    owner: MatchPager,
): Unit {
    // The key is passed to the loop, so changing it forces a fresh load instead of reusing
    // the cached page.
    collector.emitAll(flow { pageFetchLoop(owner, query, key, this) })
}

internal suspend fun loadWindowIntoCollector(
    collector: FlowCollector<Any?>,
    query: UnfinishedGamesRequest,
    key: Long,
    owner: TimelineRepository,
): Unit {
    collector.emitAll(flow { timelineFetchLoop(owner, query, key, this) })
}
