/*
 * Drives the game details screen end to end. Each test launches the root activity against the
 * local API server, opens a match by id through the router, and waits until GameFragment's state
 * is Content or ErrorState before it reads the binding. The asserted badges and buttons show that
 * match 1103 is finished, 1104 is live and 1105 is upcoming, while 999_999 is unknown. The tests
 * judge button clicks by which fragment the router shows next, with or without a prior signIn.
 */
package app.details

import app.details.DetailsScreens.baseUrl
import app.details.DetailsScreens.launch
import app.details.DetailsScreens.open
import app.details.DetailsScreens.shown
import app.details.DetailsScreens.signIn
import app.details.DetailsScreens.waitFor
import app.fragment.FragmentType
import app.game.Content
import app.game.ErrorState
import app.game.GameButtonType
import app.game.GameFragment
import app.game.GameParameters
import app.game.LoadingState
import app.login.LoginFragment
import app.webplayer.WebPlayerFragment
import app.webplayer.WebPlayerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.screens.root.RootActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class GameScreenTest {

    /**
     * Returns only once the resumed GameFragment's state is Content, so the assertions after it
     * read bound match data and not a loading screen. waitFor gives up after 15 s.
     */
    private fun RootActivity.openGame(id: Long): GameFragment {
        open(FragmentType.GAME, GameParameters(id))
        return waitFor("match $id") { shown<GameFragment>()?.takeIf { it.state is Content } }
    }

    @Test
    fun finishedMatchShowsScoreBadgeAndItsButtons() {
        val game = launch().openGame(1103)
        val b = game.binding
        // The texts are compared through toString because TextView.text is a CharSequence.
        assertEquals("2024/25 | 2 тур", b.leagueView.text.toString())
        assertEquals("Стадион «Заря»", b.arenaView.text.toString())
        assertEquals("4 : 0", b.versusView.text.toString())
        assertTrue(b.statusView.shown)
        assertEquals("Завершён", b.statusView.text.toString())
        assertFalse(b.minuteView.shown)
        // Each button carries its GameButtonType as the view tag, so the tests check its role by
        // tag and its label by text.
        assertEquals(GameButtonType.PLAY, b.firstButton.tag)
        assertEquals("Смотреть", b.firstButton.text.toString())
        assertEquals(GameButtonType.REVIEW, b.secondButton.tag)
        assertTrue(b.secondButton.shown)
        // the first content moves the focus to the first button
        assertTrue(b.firstButton.isFocused)
    }

    @Test
    fun liveMatchShowsMinuteAndLiveBadge() {
        val game = launch().openGame(1104)
        val b = game.binding
        assertEquals("1 : 0", b.versusView.text.toString())
        assertEquals("В эфире", b.statusView.text.toString())
        assertTrue(b.minuteView.shown)
        // A live match's minute changes with time, so the test matches only its shape: digits
        // followed by an apostrophe.
        assertTrue(b.minuteView.text.matches(Regex("\\d+'")))
        assertEquals(GameButtonType.PLAY, b.firstButton.tag)
        assertFalse(b.secondButton.shown)
    }

    @Test
    fun upcomingMatchShowsVersusAndAnnouncement() {
        val game = launch().openGame(1105)
        val b = game.binding
        assertEquals("VS", b.versusView.text.toString())
        assertFalse(b.statusView.shown)
        assertEquals(GameButtonType.ANNOUNCEMENT, b.firstButton.tag)
        assertFalse(b.secondButton.shown)
    }

    @Test
    fun buttonSignedOutOpensLogin() {
        val activity = launch()
        // Nobody is signed in here, so PLAY is expected to route to LoginFragment and not to the
        // player.
        activity.openGame(1104).binding.firstButton.performClick()
        waitFor("login") { activity.shown<LoginFragment>() }
    }

    @Test
    fun focusGoesToTheFirstButtonWhenTheRememberedOneIsHidden() {
        val activity = launch()
        val game = activity.openGame(1104)
        // As a saved state from a time the match had a second button would restore it.
        game.lastFocusedViewId = ru.vellanix.fnl.atv.R.id.gameSecondButton
        // The click leaves for login, so coming back with BACK rebuilds the screen and uses the
        // remembered id. A live match hides the second button, and focus is expected on the first
        // one.
        game.binding.firstButton.performClick()
        waitFor("login") { activity.shown<LoginFragment>() }
        activity.onBackPressedDispatcher.onBackPressed()
        val shownAgain = waitFor("match again") { activity.shown<GameFragment>()?.takeIf { it.state is Content } }
        assertTrue(shownAgain.binding.firstButton.isFocused)
    }

    @Test
    fun buttonSignedInOpensThePlayerWithThatUrl() {
        val activity = launch()
        activity.signIn()
        // For the finished match 1103 the second button is REVIEW. The player's URL, read from the
        // fragment's "params" argument, is the server base plus watch/review/1103.
        activity.openGame(1103).binding.secondButton.performClick()
        val player = waitFor("player") { activity.shown<WebPlayerFragment>() }
        val params = player.requireArguments().getParcelable<WebPlayerParameters>("params")!!
        assertEquals(baseUrl + "watch/review/1103", params.videoUrl)
    }

    @Test
    fun unknownMatchShowsTheErrorAndRetryLoadsAgain() {
        val activity = launch()
        // The screen is opened directly and not through openGame, because openGame waits for
        // Content and an unknown id never reaches it.
        activity.open(FragmentType.GAME, GameParameters(999_999))
        val game = waitFor("error") { activity.shown<GameFragment>()?.takeIf { it.state is ErrorState } }
        assertTrue(game.binding.errorView.shown)
        // Retry sets the combined state to LoadingState within the click itself, so the test
        // checks it before any idle. The same id then fails again.
        game.binding.errorView.findViewById<android.view.View>(ru.vellanix.fnl.atv.R.id.error_button).performClick()
        assertSame(LoadingState, game.viewModel.combinedState.value)
        waitFor("error again") { game.state as? ErrorState }
    }
}
