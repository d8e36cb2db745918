/*
 * Exercises the schedule's GamesFragment opened through ScheduleScreens.openSchedule. Filters are
 * posted as selector results on the view model's router, and waitFor retries until the upcoming
 * and finished adapters hold the expected game ids. Button states follow a chain: season is
 * enabled after a league, team after a season, and reset once a league is set. Paging is driven by
 * moving each grid's selection to its last item. The error path sets failGames so the games
 * endpoint answers 503 until it is cleared.
 */
package app.games

import app.details.DetailsScreens.shown
import app.details.DetailsScreens.waitFor
import app.games.ScheduleScreens.failGames
import app.games.ScheduleScreens.gameIds
import app.games.ScheduleScreens.openSchedule
import app.state.ErrorState
import app.state.UiStateLoading
import app.ui.matches.SelectorResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R

/**
 * The schedule as the app shows it, against the stand-in server's games (data.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ScheduleScreenTest {

    /**
     * Waits for Content, as opposed to loading or error; waitFor returns the first non-null result
     * of its block.
     */
    private fun GamesFragment.content(): GamesFragment =
        waitFor("content") { takeIf { screenState == UiStateLoading.Content } }

    /** Posts a selector's answer the way the selector screens do. */
    private fun GamesFragment.choose(key: String, id: Long?) {
        // As aNewLeagueClearsSeasonAndTeam shows, the filters have changed by the time this
        // returns, with no wait needed.
        viewModel.router.setFragmentResult(key, SelectorResult(id))
    }

    private fun GamesFragment.waitForGrids(unfinished: List<Long>, finished: List<Long>) {
        waitFor("upcoming $unfinished and finished $finished") {
            // Both lists must match exactly and in order, so an extra, missing or misplaced card
            // keeps the wait going until it gives up.
            takeIf { unfinishedAdapter.gameIds == unfinished && finishedAdapter.gameIds == finished }
        }
    }

    @Test
    fun leagueSeasonAndTeamNarrowBothGridsAndResetShowsAllAgain() {
        val games = openSchedule().content()
        val b = games.binding!!
        // unfiltered: the live and upcoming matches from today on, and the newest finished ones
        waitFor("both grids") {
            games.takeIf {
                // containsAll rather than equality, because the first pages hold more games than
                // these.
                it.unfinishedAdapter.gameIds.containsAll(listOf(1104L, 2103L, 1105L)) &&
                    it.finishedAdapter.gameIds.containsAll(listOf(2101L, 2102L, 1103L))
            }
        }
        // With no league chosen, season, team and reset are all disabled.
        assertFalse(b.seasonButton.isEnabled)
        assertFalse(b.teamButton.isEnabled)
        assertFalse(b.resetButton.isEnabled)

        // League 2's grids; the expected ids are the server data's games for that league.
        games.choose(GamesFilterKeys.LEAGUE_KEY, 2)
        games.waitForGrids(listOf(2103L, 2104L), listOf(2101L, 2102L))
        assertEquals(games.getString(R.string.league_leon_a), b.leagueButton.text.toString())
        assertTrue(b.seasonButton.isEnabled)
        assertFalse(b.teamButton.isEnabled)
        assertTrue(b.resetButton.isEnabled)

        // The season label only shows once the season is resolved, hence the wait on its text.
        games.choose(GamesFilterKeys.SEASON_KEY, 21)
        waitFor("the season") { b.seasonButton.takeIf { it.text.toString() == "2024/25" } }
        assertTrue(b.teamButton.isEnabled)

        games.choose(GamesFilterKeys.TEAM_KEY, 7)
        // Team 7 narrows each grid to a single game.
        games.waitForGrids(listOf(2103L), listOf(2102L))
        waitFor("the team") { b.teamButton.takeIf { it.text.toString() == "Сокол" } }

        b.resetButton.performClick()
        waitFor("all games again") { games.takeIf { it.unfinishedAdapter.gameIds.contains(1104L) } }
        // Reset makes the filters equal a default Filters() again.
        assertEquals(Filters(), games.viewModel.filters.value)
        assertFalse(b.resetButton.isEnabled)
    }

    @Test
    fun aNewLeagueClearsSeasonAndTeam() {
        val games = openSchedule().content()
        games.choose(GamesFilterKeys.LEAGUE_KEY, 1)
        games.choose(GamesFilterKeys.SEASON_KEY, 12)
        games.choose(GamesFilterKeys.TEAM_KEY, 1)
        // The three posts apply at once, so the filters can be read without waiting.
        assertEquals(Filters(1, 12, 1), games.viewModel.filters.value)

        games.choose(GamesFilterKeys.LEAGUE_KEY, 2)
        // Changing the league drops the season and team chosen under the old one.
        assertEquals(Filters(2, null, null), games.viewModel.filters.value)
        games.waitForGrids(listOf(2103L, 2104L), listOf(2101L, 2102L))
        // The buttons' labels are emptied along with the cleared ids.
        assertEquals("", games.binding!!.seasonButton.text.toString())
        assertEquals("", games.binding!!.teamButton.text.toString())
    }

    @Test
    fun reachingTheEndOfEachGridLoadsMore() {
        // the stand-in's pages hold five games: each grid starts with its first pages and a loading cell
        val games = openSchedule().content()
        val b = games.binding!!
        // Eight finished and fourteen upcoming ids. With five games a page, the finished grid's
        // first 5 need one more page, and the upcoming grid's first 10 need at least one more.
        val finished = listOf(1001L, 1002L, 3101L, 1101L, 1102L, 2101L, 2102L, 1103L)
        val upcoming = listOf(1104L, 2103L, 1105L, 1106L, 1200L, 2104L, 1201L, 1107L, 1202L, 1203L, 1204L, 3102L, 1205L, 1206L)
        waitFor("the first pages") { games.takeIf { it.finishedAdapter.gameIds.size == 5 && it.unfinishedAdapter.gameIds.size == 10 } }
        // as the remote's right key does, each grid is moved to its last card until nothing more comes
        waitFor("every finished match") {
            // Selecting the last position on each retry is what asks for the next page, and
            // repeating it picks up every page as it is added.
            b.finishedGrid.setSelectedPosition(games.finishedAdapter.itemCount - 1)
            games.takeIf { it.finishedAdapter.gameIds == finished }
        }
        waitFor("every upcoming match") {
            b.unfinishedGrid.setSelectedPosition(games.unfinishedAdapter.itemCount - 1)
            // The upcoming grid is checked with containsAll, so its order and any further games
            // are not compared.
            games.takeIf { it.unfinishedAdapter.gameIds.containsAll(upcoming) }
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // content() is not used here, since the screen is expected to stay in the error state.
        val games = openSchedule(failing = true)
        val state = waitFor("the error") { games.screenState as? ErrorState }
        val b = games.binding!!
        assertTrue(b.errorView.shown)
        assertEquals(state.errorDescriptor, b.errorView.errorDescriptor)
        // The grid is hidden while the error view is shown.
        assertFalse(b.unfinishedGrid.shown)

        // Cleared before pressing retry, so the reload reaches the normal games handler.
        failGames = false
        b.errorView.findViewById<android.view.View>(R.id.error_button).performClick()
        games.content()
        // A successful reload clears the error view's descriptor.
        assertNull(b.errorView.errorDescriptor)
        waitFor("the cards") { games.takeIf { it.unfinishedAdapter.gameIds.isNotEmpty() } }
    }
}
