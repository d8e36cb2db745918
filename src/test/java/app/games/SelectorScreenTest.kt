/*
 * Opens the league and team selectors from the schedule's filter buttons. It checks their rows and
 * which row starts selected. It also checks that clicking a row writes the chosen id into the
 * schedule's Filters and closes the selector. Current filters are preset by posting SelectorResult
 * values on the view model's router before a button is pressed. Rows are clicked through their
 * view holders once they are laid out.
 */
package app.games

import androidx.test.platform.app.InstrumentationRegistry
import app.details.DetailsScreens.shown
import app.details.DetailsScreens.waitFor
import app.games.ScheduleScreens.openSchedule
import app.leagueselector.LeagueSelectorFragment
import app.state.UiStateLoading
import app.ui.matches.SelectorFragment
import app.ui.matches.SelectorItem
import app.ui.matches.SelectorResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.screens.root.RootActivity
import teamselector.TeamSelectorFragment

/**
 * The selector screens the schedule's filter buttons open, against the stand-in server's leagues and
 * teams (data.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SelectorScreenTest {

    private fun GamesFragment.content(): GamesFragment =
        waitFor("content") { takeIf { screenState == UiStateLoading.Content } }

    /**
     * Every row is cast to SelectorItem, so any other item type in the adapter would throw.
     */
    private fun SelectorFragment.titles(): List<String> = adapter.items.map { (it as SelectorItem).title }

    /** Clicks the row at [position] as the remote's center key does. */
    private fun SelectorFragment.click(position: Int) {
        // A view holder exists only once its row is laid out, so the wait retries until it is
        // non-null.
        waitFor("row $position") { binding!!.nextButton.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    @Test
    fun leagueSelectorMarksTheCurrentLeagueAndReturnsTheChosenOne() {
        val games = openSchedule().content()
        games.viewModel.router.setFragmentResult(GamesFilterKeys.LEAGUE_KEY, SelectorResult(2))
        games.binding!!.leagueButton.performClick()
        val activity = games.requireActivity() as RootActivity
        // The three leagues of the server's data are expected.
        val selector = waitFor("the leagues") { activity.shown<LeagueSelectorFragment>()?.takeIf { it.adapter.items.size == 3 } }
        assertEquals(listOf("Первая лига", "Вторая лига", "Кубок лиги"), selector.titles())
        // League 2 was preset and is the second row, so position 1 must be selected.
        waitFor("the current league selected") { selector.takeIf { it.binding!!.nextButton.selectedPosition == 1 } }

        selector.click(0)
        // Row 0 is league id 1.
        waitFor("the chosen league") { games.viewModel.filters.value.takeIf { it.leagueId == 1L } }
        assertEquals(Filters(leagueId = 1), games.viewModel.filters.value)
        assertNull(activity.shown<LeagueSelectorFragment>())
    }

    @Test
    fun teamSelectorListsNoneAndTheSeasonsTeamsAndReturnsTheChosenTeam() {
        val games = openSchedule().content()
        games.viewModel.router.setFragmentResult(GamesFilterKeys.LEAGUE_KEY, SelectorResult(1))
        games.viewModel.router.setFragmentResult(GamesFilterKeys.SEASON_KEY, SelectorResult(12))
        // Outside touch mode, requestFocus can succeed on the button as it does with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The team button is enabled only once a league and a season are set, and the block stays
        // null until it also takes focus.
        val button = waitFor("the team button") { games.binding!!.teamButton.takeIf { it.isEnabled && it.requestFocus() } }
        // The later focus check relies on this recorded id, so the wait ensures it is set before
        // leaving the schedule.
        waitFor("the focus recorded") { games.takeIf { it.lastFocusedViewId == button.id } }
        button.performClick()
        val activity = games.requireActivity() as RootActivity
        val selector = waitFor("the teams") { activity.shown<TeamSelectorFragment>()?.takeIf { it.adapter.items.isNotEmpty() } }
        // The first row is the no-team entry, so the teams start at position 1.
        assertEquals(listOf("Все команды", "Заря", "Маяк", "Ракета", "Вымпел"), selector.titles())

        // Position 3 is the third team, which has id 3 as the assertion below shows.
        selector.click(3)
        // teamId stays null until the result is applied, so waitFor retries until then.
        waitFor("the chosen team") { games.viewModel.filters.value.teamId }
        assertEquals(Filters(1, 12, 3), games.viewModel.filters.value)
        assertNull(activity.shown<TeamSelectorFragment>())
        // Back on the schedule, the focus returns to the team button once the new content is shown.
        waitFor("the focus back on the team button") { games.binding?.teamButton?.takeIf { it.isFocused } }
    }
}
