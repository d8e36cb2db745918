/*
 * Tests the paged repositories from StandIn's component. The timeline holds live and upcoming
 * games from one day back onward. The finished-match pager goes back in time page by page and
 * reloads on a new filter. Both are asked for more the way a list does, by setting
 * refreshRequested and emitting on updates, and loadMore repeats that until a page with more items
 * arrives.
 */
package app.feed

import app.api.entities.MatchStatus
import app.emoji.FormEvent
import app.model.ItemsPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagesTest {

    private val component = StandIn.component()

    /** Asks for more the way a list's last card does, until a longer page arrives. */
    private fun loadMore(pages: Flow<ItemsPage?>, shown: ItemsPage, request: () -> Unit): ItemsPage =
        runBlocking(Dispatchers.IO) {
            withTimeout(15_000) {
                // The collector starts before any request, so no longer page is missed. Requests
                // repeat every 50 ms because a single emit can be lost, and 15 s bounds the wait.
                val longer = async { pages.filterNotNull().first { it.items.size > shown.items.size } }
                while (!longer.isCompleted) {
                    request()
                    delay(50)
                }
                longer.await()
            }
        }

    @Test
    fun theTimelineStartsAtTheDayAndLoadsNewerGamesOnRequest() {
        val timeline = component.timelineRepository
        val first = runBlocking(Dispatchers.IO) { withTimeout(15_000) { timeline.pages.filterNotNull().first() } }

        // The floor is now minus one day, converted to seconds because unixtime is in seconds. For
        // now = 1,000,000,000 ms it is 913,600,000 ms, so 913,600 s.
        val earliest = TimeUnit.MILLISECONDS.toSeconds(component.timeProvider.now() - TimeUnit.DAYS.toMillis(1))
        assertTrue(first.items.all { it.status == MatchStatus.LIVE || it.status == MatchStatus.UPCOMING })
        assertTrue(first.items.all { it.unixtime!! >= earliest })
        assertEquals(first.items.sortedBy { it.unixtime }, first.items)
        assertTrue(first.hasMore)

        val more = loadMore(timeline.pages, first) {
            timeline.refreshRequested.set(true)
            timeline.updates.tryEmit(Unit)
        }
        assertTrue(more.items.containsAll(first.items))
        assertEquals(more.items.sortedBy { it.unixtime }, more.items)
        assertFalse(more.hasMore)
    }

    @Test
    fun finishedMatchesComeNewestFirstPageByPage() {
        val pager = component.matchPager
        val first = runBlocking(Dispatchers.IO) { withTimeout(15_000) { pager.pages.filterNotNull().first() } }
        // pages counts the loaded pages: the first load is page 1 and holds finished games only.
        assertEquals(1, first.pages)
        assertTrue(first.hasMore)
        assertTrue(first.items.all { it.status == MatchStatus.FINISHED })

        val more = loadMore(pager.pages, first) {
            pager.refreshRequested.set(true)
            pager.updates.tryEmit(FormEvent)
        }
        assertEquals(2, more.pages)
        assertTrue(more.items.containsAll(first.items))
        // The first page held the newest games.
        assertTrue(more.items.minus(first.items.toSet()).all { it.unixtime!! <= first.items.first().unixtime!! })
        assertEquals(more.items.sortedBy { it.unixtime }, more.items)
    }

    @Test
    fun aNewFilterReloadsTheFinishedMatches() = runBlocking(Dispatchers.IO) {
        val pager = component.matchPager
        withTimeout(15_000) { pager.pages.filterNotNull().first() }

        // Setting request replaces the filter. The wait ends at the first page whose items are all
        // from league 2, and that page holds games 2101 and 2102 in order.
        pager.request.value = FinishedGamesRequest(leagueId = 2)
        val league = withTimeout(15_000) { pager.pages.filterNotNull().first { page -> page.items.all { it.league == 2L } } }
        assertEquals(listOf(2101L, 2102L), league.items.map { it.id })
    }
}
