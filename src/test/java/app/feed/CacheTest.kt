/*
 * Tests RefreshState, the cache behind teamsProvider. Its value is fetched again once it outlives
 * its lifetime, when a request is emitted, or after the app returns from the background. A failed
 * fetch reaches the collector and is not kept. The tests compare the identity of cache.latest
 * before and after collecting, and they move time with ShadowSystemClock instead of waiting.
 */
package app.feed

import android.app.Activity
import android.os.SystemClock
import app.emoji.FormEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CacheTest {

    private val component = StandIn.component()
    private val teams = component.teamsProvider

    /** Collects the cache anew once the last collection has stopped its loop. */
    private fun collectAgain() = runBlocking(Dispatchers.IO) {
        delay(300)
        withTimeout(10_000) { teams.cache.flow.take(2).toList() }
    }

    private fun collectFirst() = runBlocking(Dispatchers.IO) { withTimeout(10_000) { teams.cache.flow.first() } }

    @Test
    fun teamsOfALeagueAndSeason() = runBlocking(Dispatchers.IO) {
        val list = withTimeout(10_000) { teams.flowFor(leagueId = 2, seasonId = 21).first() }
        assertEquals(listOf("Кристалл", "Прибой", "Сокол", "Гранит"), list.map { it.name })
    }

    @Test
    fun aValueIsFetchedAgainWhenDueOrOnRequest() {
        collectFirst()
        val first = teams.cache.latest.get()
        collectAgain()
        // Collecting again within the lifetime keeps the very same object in latest, so no fetch
        // happened.
        assertSame(first, teams.cache.latest.get())

        runBlocking(Dispatchers.IO) {
            // A live collector must run for requests to be handled. tryEmit can drop an event, so
            // it repeats every 20 ms until latest changes.
            val collecting = launch { teams.cache.flow.collect {} }
            withTimeout(10_000) {
                while (teams.cache.latest.get() === first) {
                    teams.cache.requests.tryEmit(FormEvent)
                    delay(20)
                }
            }
            collecting.cancel()
        }
        val requested = teams.cache.latest.get()

        // With 31 minutes added to the clock the value is due, so collecting again fetches a new
        // one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        collectAgain()
        assertNotSame(requested, teams.cache.latest.get())
    }

    @Test
    fun aReturnFromTheBackgroundMakesCachedValuesStale() {
        val tracker = component.activityLifecycleTracker
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        collectFirst()
        val fetched = teams.cache.latest.get()

        // Start, stop and start one second later count as a return from the background:
        // sessionStartTime moves to now, and values fetched before it are then stale.
        tracker.onActivityStarted(activity)
        tracker.onActivityStopped(activity)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tracker.onActivityStarted(activity)
        assertEquals(SystemClock.elapsedRealtime(), tracker.sessionStartTime)

        collectAgain()
        assertNotSame(fetched, teams.cache.latest.get())
    }

    @Test
    fun aFailedFetchReachesTheCollectorAndTheNextCollectionFetchesAgain() = runBlocking(Dispatchers.IO) {
        var calls = 0
        val scope = CoroutineScope(Dispatchers.IO)
        // The fetch lambda throws only on its first call. The failure reaches the first collector,
        // and a second collection gets "up", so the failure was not cached.
        val cache = RefreshState({ if (++calls == 1) throw IOException("down") else "up" }, 60_000L, scope, component.activityLifecycleTracker)
        val failure = runCatching { withTimeout(10_000) { cache.flow.first() } }.exceptionOrNull()
        assertEquals("down", failure?.message)
        assertEquals("up", withTimeout(10_000) { cache.flow.first() })
        // Cancelling the scope ends the cache's loop before the test returns.
        scope.cancel()
    }
}
