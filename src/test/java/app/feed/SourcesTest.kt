/*
 * Checks two feed sources against a freshly started StubServer built through StandIn.component().
 * A GameSource is given a game id, and its first emitted game is awaited on the IO dispatcher.
 * GameTimeToUpdate then turns the game held in the source's cache into a refresh interval, which
 * is compared with UpdateIntervals. The video source's first emission is checked by its name, and
 * each test waits at most ten seconds for a first value.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SourcesTest {

    /**
     * Each test method gets a new instance, so every test restarts the server and sets its base
     * URL property before any source is made.
     */
    private val component = StandIn.component()

    /** The game source of a match screen: the match and when it is fetched again. */
    private fun refreshIntervalOf(gameId: Long): Long {
        val source = GameSource(
            component.apiClient,
            component.timeProvider,
            component.authManager,
            component.activityLifecycleTracker,
            component.coroutineScope,
        )
        source.gameId = gameId
        // The first emission must arrive before the cache is read below. withTimeout turns a fetch
        // that never emits into a failure after ten seconds.
        val game = runBlocking(Dispatchers.IO) { withTimeout(10_000) { source.game.first() } }
        assertEquals(gameId, game.id)
        // The interval is computed from source.cache.latest, not from the game emitted above.
        return GameTimeToUpdate(source)(source.cache.latest.get())
    }

    @Test
    fun aMatchIsFetchedAgainAtTheIntervalOfItsStatus() {
        assertEquals(UpdateIntervals.LIVE, refreshIntervalOf(1104))
        // Kick-off is tomorrow, further away than the interval of upcoming matches.
        assertEquals(UpdateIntervals.TIMETABLE, refreshIntervalOf(1106))
        assertEquals(UpdateIntervals.FINISHED, refreshIntervalOf(1103))
    }

    @Test
    fun theVideoSourceLoadsTheVideoOfTheScreen() = runBlocking(Dispatchers.IO) {
        val source = component.videoSource
        source.videoId = 501
        val video = withTimeout(10_000) { source.videoFlow.first() }
        assertEquals("Обзор 2 тура", video.name)
    }
}
