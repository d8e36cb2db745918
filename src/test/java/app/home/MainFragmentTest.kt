/*
 * Tests the home screen's MainFragment in a RootActivity against a StubServer started once for the
 * class. The server's port is kept so a test can stop it and restart it at the same address.
 * Expected rows, categories and banners are fetched directly through the app's ApiClient and
 * compared with the view model's rows. Clicks on cards and on the banner header's play button are
 * checked through the parameters of the fragment opened on the router's overlay. The error test
 * stops the server, refreshes, and retries after a restart.
 */
package app.home

import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.banner.BannerCarousel
import app.game.GameParameters
import app.model.League
import app.model.list.GameListItem
import app.network.di.SingletonComponent
import app.state.ErrorState
import app.videodetails.VideoParameters
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity
import stub.api.StubServer

/**
 * The home screen as the app starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MainFragmentTest {

    companion object {
        /**
         * The port from startServer; StubServer.start(port) reuses it so the base URL already set
         * stays valid after a restart.
         */
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = StubServer.start()
            // For a URL ending in :4567/, the text after the last colon is 4567/, which is trimmed
            // to 4567.
            port = url.substringAfterLast(':').trimEnd('/').toInt()
            System.setProperty(StubServer.BASE_URL_PROPERTY, url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    private val api: ApiClient
        get() = ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent).apiClient

    private fun waitFor(what: String, condition: () -> Boolean) {
        // 400 attempts with 25 ms sleeps give about ten seconds of wall time before the
        // AssertionError.
        repeat(400) {
            // idle() runs the tasks already due on the main looper without advancing its clock.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun start(): MainFragment {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // The home fragment is expected in the container with id subtitle; the cast fails if
        // another fragment is there.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.subtitle) as MainFragment
        // More than one row means something besides the header has arrived.
        waitFor("the rows") { fragment.viewModel.rows.value.size > 1 }
        return fragment
    }

    private fun rows(fragment: MainFragment) = fragment.viewModel.rows.value

    private fun header(fragment: MainFragment): BannerCarousel {
        // The carousel is the first child of the rows list only after layout; the next line relies
        // on this wait and casts it directly.
        waitFor("the header") { fragment.view?.findViewById<RecyclerView>(R.id.homeRows)?.getChildAt(0) is BannerCarousel }
        val header = fragment.view!!.findViewById<RecyclerView>(R.id.homeRows).getChildAt(0) as BannerCarousel
        waitFor("the banners") { header.banners.isNotEmpty() }
        return header
    }

    private fun opened(fragment: MainFragment): Parcelable? {
        // The overlay fragment holds what a click opened, and its "params" argument is the
        // Parcelable the tests compare.
        val stacked = fragment.viewModel.router.router!!.overlayFragment ?: return null
        return stacked.arguments?.getParcelable("params")
    }

    @Test
    fun rowsAreHeaderTimelineAndNonEmptyCategories() {
        val fragment = start()
        val rows = rows(fragment)

        assertTrue(rows[0] is HeaderItem)
        val timeline = rows[1] as CollectionItem
        // The timeline row's fixed id, one above Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE + 1, timeline.id)
        assertEquals("Ближайшие матчи", timeline.title)
        // the "show more" cell ends the row exactly while the timeline has more games
        assertEquals(fragment.viewModel.timeline.latest!!.hasMore, timeline.items.last().viewType == 4)

        // Categories whose content is null or empty get no row, so the expected list is filtered
        // the same way.
        val categories = runBlocking { api.fetchLeagueCategories(null) }.filter { !it.content.isNullOrEmpty() }
        // Rows after the header and the timeline follow the categories' order.
        assertEquals(categories.map { it.id }, rows.drop(2).map { (it as CollectionItem).id })
        assertEquals(categories.map { it.content!!.size }, rows.drop(2).map { (it as CollectionItem).items.size })
    }

    @Test
    fun choosingALeagueReloadsTheRowsForIt() {
        val fragment = start()
        val header = header(fragment)
        // the selector's buttons: FNL, a divider, then PARI
        header.binding.leagueSelector.getChildAt(2).performClick()

        // The PARI league's descriptor is found by its invNumber, and its id is what the rows are
        // queried with.
        val descriptor = runBlocking { api.api.fetchTournaments() }.leagues.first { it.invNumber == League.PARI.id }
        val expected = runBlocking { api.fetchLeagueCategories(descriptor.id) }.filter { !it.content.isNullOrEmpty() }.map { it.id }
        waitFor("the league's rows") {
            rows(fragment).drop(2).map { (it as CollectionItem).id } == expected
        }
        assertEquals(League.PARI, fragment.viewModel.selectedLeague.value)
        // The repository's query carries the descriptor's id, not the League value itself.
        assertEquals(descriptor.id, fragment.viewModel.itemsRepository.query.value.leagueId)
    }

    @Test
    fun aMatchCardOpensTheMatch() {
        val fragment = start()
        val list = fragment.view!!.findViewById<androidx.leanback.widget.VerticalGridView>(R.id.homeRows)
        // Selecting row 1 makes the list lay it out, so its view holder can be found.
        list.selectedPosition = 1
        waitFor("the first row") { list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1) as CollectionViewHolder
        val card = row.item!!.items[0] as GameListItem

        // Clicks the first laid-out card of the row, which is compared with items[0].
        row.binding.gridView.getChildAt(0).performClick()
        waitFor("the match screen") { opened(fragment) != null }

        assertEquals(GameParameters(card.id), opened(fragment))
    }

    @Test
    fun thePlayButtonOpensTheBannersMatchOrVideo() {
        val fragment = start()
        val banners = runBlocking { api.fetchBanners() }

        header(fragment).binding.playButton.performClick()
        waitFor("the match screen") { opened(fragment) != null }
        // The first banner's content is a Game, so play opens GameParameters with that game's id.
        assertEquals(GameParameters((banners[0].content as app.api.entities.Game).id), opened(fragment))

        // back on the home screen, the second banner points at a video
        fragment.viewModel.router.dispatchBack()
        // Waits for the overlay to close and the home view to exist again before the header is
        // read.
        waitFor("the home screen") { opened(fragment) == null && fragment.view != null }
        val header = header(fragment)
        // Moving the pager without animation makes the second banner current at once.
        header.binding.pager.setCurrentItem(1, false)
        header.binding.playButton.performClick()
        waitFor("the video screen") { opened(fragment) is VideoParameters }
        assertEquals(VideoParameters((banners[1].content as app.api.entities.Video).id), opened(fragment))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryReloads() {
        val fragment = start()
        // With the server stopped, the next refresh cannot reach it.
        StubServer.stop()
        try {
            // Any running resolverJob is cancelled before refreshing; the safe call skips it when
            // it is null.
            fragment.viewModel.resolverJob?.cancel()
            fragment.viewModel.refresh()
            waitFor("the error") { fragment.viewModel.state.value is ErrorState }
            val errorView = fragment.view!!.findViewById<View>(R.id.homeError)
            assertEquals(View.VISIBLE, errorView.visibility)
        } finally {
            // The finally block restarts the server on the same port even if an assertion throws,
            // so the retry below and later tests reach it.
            StubServer.start(port)
        }

        // Retry runs with the server back, so the rows load again and the error view is hidden.
        fragment.view!!.findViewById<View>(R.id.error_button).performClick()
        waitFor("the rows again") { fragment.viewModel.state.value !is ErrorState && rows(fragment).size > 1 }
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.homeError).visibility)
    }
}
