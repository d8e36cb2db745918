/*
 * Checks ApiClient, as the singleton component builds it over the Robolectric application, against
 * a local server that StubServer starts once for the whole class. The server's base URL is
 * published in a system property before any test runs. Each test makes its own client, but all
 * clients share one cookie database, so a session stored by one client is sent by the next. The
 * tests cover code sign-in, login and logout, failures reaching the caller as ApiException, cookie
 * persistence and expiry, and the content endpoints with their filters and paging.
 */
package app.api

import android.app.Application
import app.api.entities.Game
import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import app.api.entities.Video
import app.cookies.db.PersistentCookieStore
import app.network.di.ApplicationContextModule
import app.network.di.SingletonComponent
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.api.StubServer
import java.net.HttpCookie
import java.net.URI

/**
 * The API jobs through ApiClient as SwitchingProvider builds it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    companion object {
        /**
         * Set in startServer; the tests use it for direct requests and for cookie URIs.
         */
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            baseUrl = StubServer.start()
            // The property is set only after the server is up, so it always names a running
            // server.
            System.setProperty(StubServer.BASE_URL_PROPERTY, baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Cleared before stopping, so code run later in the same JVM does not read the address
            // of a stopped server.
            System.clearProperty(StubServer.BASE_URL_PROPERTY)
            StubServer.stop()
        }
    }

    /** A new singleton component over the test's application, so a new client over the same cookie database. */
    private fun newClient(): ApiClient =
        SingletonComponent(ApplicationContextModule(RuntimeEnvironment.getApplication())).apiClientProvider.get() as ApiClient

    /**
     * Returns the ApiException the block throws. Any other exception propagates, and a block that
     * finishes normally fails the test.
     */
    private suspend fun expectApiException(block: suspend () -> Unit): ApiException {
        try {
            block()
        } catch (e: ApiException) {
            return e
        }
        fail("no ApiException")
        // fail already throws; this throw only gives the function a return path that the compiler
        // accepts.
        throw AssertionError()
    }

    @Test
    fun signInCodeTurnsIntoUserOnceAPhoneConfirmsIt() = runBlocking {
        val client = newClient()
        val code = client.fetchAuthorizationCode()
        assertEquals(600L, code.expiresIn)
        // The phone's side of the sign-in.
        val body = """{"code":"${code.code}","phone":"+79990000002","password":"secret2"}""".toRequestBody("application/json".toMediaType())
        // A plain OkHttpClient without the cookie store acts as the phone, so the TV client's
        // session plays no part in the confirmation.
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "auth/activate").post(body).build()).execute().use {
            assertEquals(200, it.code)
        }
        val user = client.fetchUserByCode(code.code)
        // 43 is a different user from the 42 that login returns, so the user comes from the
        // confirmed code and not from a session.
        assertEquals(43L, user.id)
        assertEquals("Анна", user.firstName)
    }

    @Test
    fun loginGivesUserAndLogoutEndsTheSession() = runBlocking {
        val client = newClient()
        val user = client.login("+79990000001", "secret1")
        assertEquals(42L, user.id)
        assertEquals("Заря", user.favoriteTeam?.name)
        // The session signs the client in without a confirmed code...
        assertEquals(42L, client.fetchUserByCode("NOCODE").id)
        client.api.logout()
        // ...until it is logged out.
        assertEquals(401, expectApiException { client.fetchUserByCode("NOCODE") }.code)
    }

    @Test
    fun wrongPasswordReachesTheCallerAsApiExceptionWithTheMessage() = runBlocking {
        val e = expectApiException { newClient().login("+79990000001", "wrong") }
        assertEquals(401, e.code)
        assertEquals("Неверный телефон или пароль", e.message)
    }

    @Test
    fun sessionCookieIsSentAgainByANewClientOverTheSameDatabase() = runBlocking {
        newClient().login("+79990000001", "secret1")
        // Two separate clients: the second one sends the session cookie that the first stored in
        // the shared database.
        assertEquals(42L, newClient().fetchUserByCode("NOCODE").id)
    }

    @Test
    fun aStoredCookieIsDroppedOnceItsLifetimeHasPassed() {
        val store = PersistentCookieStore(RuntimeEnvironment.getApplication())
        val uri = URI(baseUrl)
        // maxAge is in seconds, so this cookie expires after one second. The sleep of 1100 ms
        // passes that by 100 ms, while the cookie with 3600 stays valid.
        store.add(uri, HttpCookie("short", "1").apply { maxAge = 1; domain = uri.host; path = "/" })
        store.add(uri, HttpCookie("long", "2").apply { maxAge = 3600; domain = uri.host; path = "/" })
        Thread.sleep(1100)
        assertEquals(listOf("long"), store.get(uri).map { it.name })
    }

    @Test
    fun bannersOpenAGameOrAVideo() = runBlocking {
        val banners = newClient().fetchBanners()
        assertEquals(listOf(1L, 2L, 3L), banners.map { it.id })
        // The content type depends on the banner, and a wrong type fails the cast with
        // ClassCastException.
        val game = banners[0].content as Game
        assertEquals(1104L, game.id)
        assertEquals(MatchStatus.LIVE, game.status)
        assertEquals(501L, (banners[1].content as Video).id)
        assertEquals(null, banners[2].backgroundUrl)
    }

    @Test
    fun homeRowsForALeagueAndForNone() = runBlocking {
        val client = newClient()
        val leagueRows = client.fetchLeagueCategories(1L)
        assertEquals(listOf(20L, 21L, 22L), leagueRows.map { it.id })
        // orEmpty counts a row with null content as empty, so such a row passes this check.
        assertTrue(leagueRows.flatMap { it.content.orEmpty() }.all { it.league == 1L })
        // Five finished games in league 1; the row shows its limit of 4 and has more.
        assertEquals(4, leagueRows[1].content!!.size)
        assertEquals(true, leagueRows[1].hasMore)
        val rows = client.fetchCategories()
        assertEquals(listOf(10L, 11L, 12L), rows.map { it.id })
        assertEquals(listOf(MatchStatus.LIVE), rows[0].content!!.map { it.status }.distinct())
    }

    @Test
    fun teamsOfALeagueSeason() = runBlocking {
        assertEquals(listOf(5L, 6L, 7L, 8L), newClient().fetchTeams(2L, 21L).map { it.id })
    }

    @Test
    fun pageOfMatchesWithFiltersSortPagingAndTimeRange() = runBlocking {
        val client = newClient()
        val page = client.fetchMatches(
            status = MatchStatus.FINISHED, tournamentId = 1L, seasonId = 12L, teamId = null,
            page = 2, limit = 2L, sort = SortOrder.DESC,
        )
        // Finished in league 1, season 12, newest first: 1103, 1102 | 1101.
        assertEquals(listOf(1101L), page.games.map { it.id })
        // total counts all three matching games, not only the one on this page.
        assertEquals(3L, page.pagination.total)
        assertEquals(2, page.pagination.page)
        // One unit past match 1101's unixtime, and the expected list below holds no 1101.
        val since = page.games[0].unixtime!! + 1
        // No status filter, team 1, no limit and ascending order, so 1102 and 1103 come first,
        // followed by later games of the team.
        val later = client.fetchMatches(tournamentId = 1L, teamId = 1L, limit = null, sort = SortOrder.ASC, fromTime = since)
        assertEquals(listOf(1102L, 1103L, 1106L, 1200L, 1203L), later.games.map { it.id })
    }

    @Test
    fun leaguesWithSeasonsAndTours() = runBlocking {
        val leagues = newClient().api.fetchTournaments().leagues
        assertEquals(listOf(1L, 2L, 3L), leagues.map { it.id })
        // single fails unless exactly one season of the first league is current.
        assertEquals(listOf(121L, 122L, 123L), leagues[0].seasons.single { it.current }.tours.map { it.id })
    }

    @Test
    fun oneMatchById() = runBlocking {
        val game = newClient().api.fetchGame(1104L)
        assertEquals("Маяк", game.homeTeam.name)
        assertEquals(MatchStatus.LIVE, game.status)
        assertTrue(game.durationMinutes!! >= 37)
    }
}
