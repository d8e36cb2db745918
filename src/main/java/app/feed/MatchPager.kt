/*
 * Loads finished games for a league, season and team query from ApiClient, which returns them
 * newest first, and keeps them as an ItemsPage sorted oldest to newest by unixtime with duplicates
 * removed by id. loadLatest builds the first page, loadForward appends the server pages after
 * last.pages, and loadBackward re-reads from page 1 to pick up games newer than those already
 * held. Both loaders fall back to loadLatest when given an empty page. The pages flow hands this
 * pager to CacheDispatchSuspend.
 */
package app.feed

import app.api.ApiClient
import app.api.entities.Game
import app.api.entities.MatchStatus
import app.common.dispatchIn
import app.lifecycle.ActivityLifecycleTracker
import app.model.ItemsPage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.emoji.FormEvent
import kotlinx.coroutines.flow.transformLatest

class MatchPager(
    val client: ApiClient,
    val passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope,
) {
    var lastKey: Long = 0L
    var lastUpdate: Long = 0L
    var lastResult: ItemsPage? = null

    /** The query; a new value reloads the pages. */
    val request = MutableStateFlow(FinishedGamesRequest())
    /**
     * The single buffered slot lets a tryEmit succeed while the collector is busy; a second
     * tryEmit before the slot drains returns false.
     */
    val updates = MutableSharedFlow<FormEvent>(extraBufferCapacity = 1)
    val refreshRequested = AtomicBoolean(false)

    var query: FinishedGamesRequest? = null

    /**
     * transformLatest cancels the block still running for an older value as soon as a newer value
     * arrives.
     * Null while a new query loads, then each new page. Set [refreshRequested] and emit on [updates] to load older pages.
     */
    val pages = MutableStateFlow(0L).transformLatest(CacheDispatchSuspend(this, null, 0)).dispatchIn(scope)

    /**
     * Fetches page last.pages + 1 and keeps fetching while the last game of each page is already
     * in last.items, stopping after at most four fetches. A short page, a last game older than the
     * newest held game, or an unknown last game ends the loop.
     */
    suspend fun loadForward(last: ItemsPage, query: FinishedGamesRequest): ItemsPage {
        if (last.items.isEmpty()) {
            return loadLatest(query)
        }

        val q = query

        var nextPage: Int

        val games = ArrayList<Game>(last.items)

        nextPage = last.pages + 1

        var hasMore = true
        var pageResult = client.fetchGames(
            status = MatchStatus.FINISHED,
            leagueId = q.leagueId,
            seasonId = q.seasonId,
            teamId = q.teamId,
            order = app.api.entities.SortOrder.DESC,
            page = nextPage,
        )

        // With last.pages = 2, pages 3 to 6 can be fetched; at nextPage 7 the fetch branch is
        // skipped and lastPage becomes 6.
        var nextLimit = nextPage + 3

        // keeps loading while the last loaded game is still among the known items
        while (nextPage <= nextLimit) {
            nextPage++

            games += pageResult.games

            hasMore = pageResult.games.isNotEmpty() && pageResult.games.size >= pageResult.pagination.limit

            if (!hasMore) break

            val existing = last.items
            val lastLoaded = games.last()
            val lastExisting = existing.last()

            if ((lastLoaded.unixtime != null && lastExisting.unixtime != null) && lastLoaded.unixtime < lastExisting.unixtime) {
                break
            }

            val known = existing.firstOrNull { it.id == lastLoaded.id }

            // Another page is fetched only when the last loaded game is already in last.items.
            if (known != null && nextPage <= nextLimit) {
                pageResult = client.fetchGames(
                    status = MatchStatus.FINISHED,
                    leagueId = q.leagueId,
                    seasonId = q.seasonId,
                    teamId = q.teamId,
                    order = app.api.entities.SortOrder.DESC,
                    page = nextPage,
                )
            } else {
                break
            }
        }

        val lastPage = nextPage - 1

        // groupBy keeps the first copy of each id, so a game that was already in last.items keeps
        // its old copy over the refetched one.
        return ItemsPage(
            items = games.groupBy { it.id }.map { it.value.first() }.sortedBy { it.unixtime },
            pages = lastPage,
            hasMore = hasMore,
        )
    }

    /**
     * Fetches pages 1 to 5 at most and stops once a page holds a game older than the first held
     * game or any id that is already held. A short or empty page ends the loop before these checks
     * run.
     */
    suspend fun loadBackward(first: ItemsPage, query: FinishedGamesRequest): ItemsPage {
        if (first.items.isEmpty()) {
            return loadLatest(query)
        }

        var nextPage = 1

        var metLoaded = false

        val merged = ArrayList<Game>()

        var pageResult = client.fetchGames(
            status = MatchStatus.FINISHED,
            leagueId = query.leagueId,
            seasonId = query.seasonId,
            teamId = query.teamId,
            order = app.api.entities.SortOrder.DESC,
            page = nextPage,
        )

        val maxPages = 5

        var hasMore = true

        // loads the newest pages until they reach the already loaded items
        while (true) {
            nextPage++

            merged += pageResult.games

            // Holds true when the page is short or empty, the opposite of loadForward's flag; the
            // returned hasMore negates it again.
            hasMore = !(pageResult.games.isNotEmpty() && pageResult.games.size >= pageResult.pagination.limit)

            if (hasMore) break

            val last = pageResult.games.last()
            val firstLoaded = first.items.first()

            if ((last.unixtime != null && firstLoaded.unixtime != null) && last.unixtime < firstLoaded.unixtime) {
                metLoaded = true
                break
            }

            if (pageResult.games.any { x -> first.items.any { it.id == x.id } }) {
                metLoaded = true
                break
            }

            if (nextPage <= maxPages) {
                pageResult = client.fetchGames(
                    status = MatchStatus.FINISHED,
                    leagueId = query.leagueId,
                    seasonId = query.seasonId,
                    teamId = query.teamId,
                    order = app.api.entities.SortOrder.DESC,
                    page = nextPage,
                )
            } else {
                break
            }
        }

        // On overlap, the held items are appended and the page count and hasMore come from first;
        // otherwise only the fetched pages are kept, for example 5 after pages 1 to 5.
        val pages =
            if (metLoaded) {
                merged += first.items
                hasMore = !first.hasMore
                first.pages
            } else {
                nextPage - 1
            }

        // Fetched games come first in merged, so for a duplicate id the fresh copy replaces the
        // held one.
        return ItemsPage(
            pages = pages,
            hasMore = !hasMore,
            items = merged.groupBy { it.id }.map { it.value.first() }.sortedBy { it.unixtime },
        )
    }

    /**
     * No page argument is passed, and the result always counts as one page; hasMore is true when
     * fewer games came back than pagination.total.
     */
    suspend fun loadLatest(
        query: FinishedGamesRequest,
    ): ItemsPage {
        val pageResult = client.fetchGames(
            status = MatchStatus.FINISHED,
            leagueId = query.leagueId,
            seasonId = query.seasonId,
            teamId = query.teamId,
            order = app.api.entities.SortOrder.DESC,
        )

        return ItemsPage(
            items = pageResult.games.sortedBy { it.unixtime },
            pages = 1,
            hasMore = pageResult.games.isNotEmpty() && pageResult.games.size < pageResult.pagination.total,
        )
    }
}
