/*
 * Launches RootActivity in a TV-sized landscape configuration against StubServer. The server URL
 * is put into a system property before the launch. The tests check the menu, the content fragment
 * in R.id.subtitle, the error view, and the overlay in R.id.ic_icon. Network calls finish off the
 * main thread, so every wait goes through settle, which polls a condition while advancing the main
 * looper's clock. One test points the app at a free port with nothing listening, then starts the
 * server on that port and retries.
 */
package ru.vellanix.fnl.atv.screens.root

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import app.fragment2.ProfileFragment
import app.games.GamesFragment
import app.home.MainFragment
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.ErrorView
import ru.vellanix.fnl.atv.ui.menu.MenuView
import stub.api.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class RootActivityTest {

    /**
     * Stops the server after every test, including failed ones, so each test starts its own.
     */
    @After
    fun stopServer() {
        StubServer.stop()
    }

    private fun launch(): RootActivity =
        Robolectric.buildActivity(RootActivity::class.java).setup().windowFocusChanged(true).get()

    /**
     * Runs the main looper, its clock moving on, while the app's background calls finish.
     */
    private fun settle(until: () -> Boolean) {
        // Wall-clock cap of ten seconds: if the condition never holds, polling stops and the
        // assertions report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock 50 ms and runs what falls due, while the sleep gives
            // the background threads real time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // A last 400 ms of looper time lets work posted with short delays by the final step run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Collects the texts of visible TextViews depth-first; a view that is not VISIBLE hides its
     * whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun errorView(activity: RootActivity): ErrorView? = activity.errorView

    @Test
    fun startShowsMenuAndHome() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        val activity = launch()
        val content = activity.requireViewById<FragmentContainerView>(R.id.subtitle)
        // The wait requires both a child in the content container and some visible text in it, not
        // just an attached fragment.
        settle { content.childCount > 0 && texts(content).isNotEmpty() }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.subtitle) is MainFragment)
        val menu = activity.requireViewById<MenuView>(R.id.variant)
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(3, menu.items.size)
        assertEquals(0, menu.selectedPosition)
        assertTrue(texts(content).isNotEmpty())
        assertNull(errorView(activity))
    }

    @Test
    fun menuClickOpensSchedule() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        val activity = launch()
        settle { activity.supportFragmentManager.findFragmentById(R.id.subtitle) is MainFragment }
        val menu = activity.requireViewById<MenuView>(R.id.variant)

        // Calls the menu's click listener directly with the second of its three items.
        menu.onMenuItemClickListener!!.invoke(menu.items[1])
        settle { activity.supportFragmentManager.findFragmentById(R.id.subtitle) is GamesFragment }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.subtitle) is GamesFragment)
        assertEquals(1, menu.selectedPosition)
        // After a choice, the menu is expected to be collapsed.
        assertTrue(!menu.expanded)
    }

    @Test
    fun serverDownShowsErrorAndRetryRecovers() {
        // ServerSocket(0) picks a free port and use closes it again, so connections to that port
        // are refused until the server starts there.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(StubServer.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        val activity = launch()
        settle { errorView(activity) != null }

        val error = errorView(activity)
        assertNotNull(error)
        assertTrue(error!!.hasFocus())
        // While the error shows, it holds focus and the content blocks focus to its descendants,
        // so the remote cannot move into the content behind it.
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, activity.requireViewById<ViewGroup>(R.id.subtitle).descendantFocusability)

        // The server starts on the same port the app already uses, so the retry can reach it
        // without a relaunch.
        StubServer.start(port)
        error.requireViewById<View>(R.id.error_button).performClick()
        settle { errorView(activity) == null }

        assertNull(errorView(activity))
        // A null parent shows that the old error view was removed from the hierarchy, not merely
        // hidden.
        assertNull(error.parent)
    }

    @Test
    fun overlayTakesFocusFromContent() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        val activity = launch()
        val overlay = activity.requireViewById<ViewGroup>(R.id.ic_icon)
        val content = activity.requireViewById<ViewGroup>(R.id.subtitle)
        settle { content.childCount > 0 }

        activity.router.navigate(app.fragment.FragmentType.PROFILE, null, false)
        settle { overlay.childCount > 0 }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.ic_icon) is ProfileFragment)
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, overlay.descendantFocusability)
        val focused = activity.window.decorView.findFocus()
        assertNotNull(focused)
        var parent: Any? = focused
        // Climbs the parent chain from the focused view; the loop ends at the overlay or at null
        // past the root.
        while (parent != null && parent !== overlay) parent = (parent as View).parent
        assertTrue(parent === overlay)
    }
}
