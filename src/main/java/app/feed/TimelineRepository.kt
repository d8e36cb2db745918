package app.feed

import app.api.ApiClient
import app.api.entities.Game
import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import app.lifecycle.ActivityLifecycleTracker
import app.model.ItemsPage
import app.sync.FlowUtils
import app.time.TimeProvider
import app.util.startOfDay
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import app.common.dispatchIn

/**
 * Loads the games timeline page by page and merges newer and live games into it.
 */
class TimelineRepository(
    private val client: ApiClient,
    private val timeProvider: TimeProvider,
    internal val passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope
) {
    /**
     * Day boundaries are computed in this fixed zone rather than the device's zone.
     */
    private val calendar: Calendar =
        Calendar.getInstance(TimeZone.getTimeZone("GMT+03:00"))

    /** The query; a new value reloads the pages. */
    val request: MutableStateFlow<UnfinishedGamesRequest> =
        MutableStateFlow(
            UnfinishedGamesRequest(
                teamId = null,
                seasonId = null,
                leagueId = null
            )
        )

    private val refreshTrigger: MutableStateFlow<Long> =
        MutableStateFlow(0L)

    val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 5)

    /** Set with a value on [updates] to load the next newer pages. */
    val refreshRequested = AtomicBoolean(false)

    var latest: ItemsPage? = null
    var query: UnfinishedGamesRequest? = null

    internal var lastKey: Long = 0L
    internal var lastFetchTime: Long = 0L

    /**
     * The games of the current query: null while a new query loads, then each new page.
     */
    val pages: SharedFlow<ItemsPage?> =
        MutableStateFlow(0L).transformLatest(CacheDispatchSuspend(this, null, 1)).dispatchIn(scope)

    private val masterFlow =
        FlowUtils.collectIn(
            refreshTrigger.mapLatest {
                val current = request.value
                val page = latest
                // A full reload happens on the first run and whenever the query differs from the
                // one used for the last stored page. Otherwise the stored page is extended.
                val next = if (page == null || current != query) {
                    fetchInitial(current)
                } else {
                    refreshLive(fetchNewer(page, current), current)
                }
                // These are written only after fetching completes. mapLatest cancels an older run
                // when a new trigger arrives, so a cancelled run never stores its page.
                latest = next
                query = current
                next
            },
            scope
        )

    /**
     * Fetches up to three pages of games newer than the newest one already on the page.
     */
    internal suspend fun fetchNewer(page: ItemsPage, query: UnfinishedGamesRequest): ItemsPage {
        if (page.items.isEmpty()) {
            return fetchInitial(query)
        }
        // Games without a time count as 0 here.
        val newestTime = page.items.maxOf { it.unixtime ?: 0L }
        val currentItems = ArrayList<Game>(page.items)
        var isLastPage = false

        var pageIndex = 1
        while (pageIndex < 4) {
            val response = client.fetchFeed(
                teamId = query.teamId,
                seasonId = query.seasonId,
                leagueId = query.leagueId,
                since = newestTime,
                sort = SortOrder.ASC,
                page = pageIndex
            )
            // Existing games come first, so distinctBy below keeps them over fetched copies with
            // the same id.
            currentItems.addAll(response.games)
            // counted per page, not in total
            val newerCount = response.games.count { (it.unixtime ?: 0L) > newestTime }
            isLastPage = response.games.isEmpty() || response.games.size < response.pagination.limit
            // At most pages 1 to 3 are requested. Ten newer games within a single page end the
            // loop early.
            if (isLastPage || newerCount >= 10) {
                break
            }
            pageIndex++
        }

        // Games without a time sort first. hasMore is false once a short or empty page was seen.
        return ItemsPage(
            pages = -1,
            items = currentItems.asSequence()
                .filter { passiveInvalidator.isVisible(it) }
                .distinctBy { it.id }
                .sortedBy { it.unixtime }
                .toList(),
            hasMore = !isLastPage
        )
    }

    /**
     * Replaces the page's games with their live versions; games no longer live are kept only while upcoming.
     */
    internal suspend fun refreshLive(page: ItemsPage, query: UnfinishedGamesRequest): ItemsPage {
        val liveGames = client.fetchFeed(
            status = MatchStatus.LIVE,
            teamId = query.teamId,
            seasonId = query.seasonId,
            leagueId = query.leagueId,
            sort = SortOrder.ASC,
            limit = 40
        ).games
        val merged = ArrayList<Game>(page.items.size)
        for (game in page.items) {
            val live = liveGames.firstOrNull { it.id == game.id }
            // A game missing from the live list is kept only while upcoming, and any other status
            // drops it. Games that are live but not yet on the page are not added.
            if (live != null) {
                merged.add(live)
            } else if (game.status == MatchStatus.UPCOMING) {
                merged.add(game)
            }
        }
        merged.sortBy { it.unixtime }
        return ItemsPage(
            pages = -1,
            items = merged,
            hasMore = page.hasMore
        )
    }

    /**
     * Fetches up to five pages starting from the beginning of the day, stopping once
     * ten live or upcoming games have been collected.
     */
    suspend fun fetchInitial(query: UnfinishedGamesRequest): ItemsPage {
        val now = timeProvider.now()
        val dayStart = startOfDay(now, calendar)
        // shortly after the day starts, the previous day's games are still included
        val from = if (now - dayStart < LOOKBACK_MILLIS) dayStart - LOOKBACK_MILLIS else dayStart
        val currentItems = ArrayList<Game>()
        var isLastPage = false
        var activeCount = 0

        var pageIndex = 1
        while (pageIndex < 6) {
            val response = client.fetchFeed(
                teamId = query.teamId,
                seasonId = query.seasonId,
                leagueId = query.leagueId,
                since = TimeUnit.MILLISECONDS.toSeconds(from),
                sort = SortOrder.ASC,
                page = pageIndex
            )
            currentItems.addAll(response.games)
            // This count is cumulative across pages, so ten active games spread over several pages
            // also stop the loop.
            activeCount += response.games.count {
                it.status == MatchStatus.LIVE || it.status == MatchStatus.UPCOMING
            }
            // A page shorter than perPage, or empty, is treated as the last one.
            isLastPage = response.games.isEmpty() || response.games.size < response.pagination.limit
            if (isLastPage || activeCount >= 10) {
                break
            }
            pageIndex++
        }

        return ItemsPage(
            pages = -1,
            items = currentItems.asSequence()
                .filter { passiveInvalidator.isVisible(it) }
                .distinctBy { it.id }
                .sortedBy { it.unixtime }
                .toList(),
            hasMore = !isLastPage
        )
    }

    companion object {
        /** Within this time after midnight the timeline still starts at the previous day's evening. */
        val LOOKBACK_MILLIS = TimeUnit.HOURS.toMillis(3)
    }
}
