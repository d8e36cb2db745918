package app.feed

import app.model.ItemsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal suspend fun dispatchFromCache(owner: TimelineRepository, collector: FlowCollector<Any?>, lastRequest: Long): Unit {
    val feed = owner.feedStream
    // transformLatest cancels the running load whenever a new query arrives.
    collector.emitAll(feed.transformLatest { query -> loadWindowIntoCollector(this, query, lastRequest, owner) })
}

internal suspend fun dispatchFromPages(owner: MatchPager, collector: FlowCollector<ItemsPage?>, lastRequest: Long): Unit {
    val page = owner.pagesFlow
    // Only the newest query keeps loading; earlier loops are cancelled.
    collector.emitAll(page.transformLatest { query -> loadIntoCollector(this, query, lastRequest, owner) })
}
