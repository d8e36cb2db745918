/*
 * Exercises WebPlayerFragment on Robolectric's shadow WebView, which loads no pages by itself. The
 * tests call the view's WebViewClient callbacks by hand to act out a finished page or a failed
 * load, and they read the shadow's counters for reload and goBack. The progress, web and error
 * views are looked up by id in the fragment's view, and their visibility follows the load state.
 * BACK goes straight to the WebView's key listener, which is expected to go back in history when
 * there is some and to leave the screen otherwise.
 */
package app.details

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.details.DetailsScreens.baseUrl
import app.details.DetailsScreens.idle
import app.details.DetailsScreens.launch
import app.details.DetailsScreens.open
import app.details.DetailsScreens.shown
import app.details.DetailsScreens.waitFor
import app.debug.WebViewDebugState
import app.fragment.FragmentType
import app.login.LoginParameters
import app.login.NavAction
import app.state.UiStateLoading
import app.webplayer.WebPlayerFragment
import app.webplayer.WebPlayerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class WebPlayerScreenTest {

    /**
     * A getter, so it reads baseUrl on each use, and the server starts on first use.
     */
    private val url get() = baseUrl + "watch/video/501"

    private fun RootActivity.openPlayer(): WebPlayerFragment {
        open(FragmentType.WEB_PLAYER, WebPlayerParameters(url))
        return waitFor("player") { shown<WebPlayerFragment>() }
    }

    /**
     * These lookups need the fragment's view; view!! throws once the view is destroyed.
     */
    private val WebPlayerFragment.webView get() = view!!.findViewById<WebView>(R.id.webPlayerView)
    private val WebPlayerFragment.errorView get() = view!!.findViewById<View>(R.id.webPlayerError)
    private val WebPlayerFragment.progress get() = view!!.findViewById<View>(R.id.webPlayerProgress)

    /**
     * BACK as the WebView's key listener gets it (Robolectric's WebView doesn't pass keys to it).
     */
    private fun WebPlayerFragment.pressBack() {
        // Reflection on View's private listener info gets the OnKeyListener that the fragment set.
        // The listener must return true, meaning it consumed BACK.
        val info = ReflectionHelpers.callInstanceMethod<Any>(webView, "getListenerInfo")
        val listener = ReflectionHelpers.getField<View.OnKeyListener>(info, "mOnKeyListener")
        assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        idle()
    }

    @Test
    fun finishedPageShowsTheWebView() {
        val player = launch().openPlayer()
        val web = shadowOf(player.webView)
        // Before onPageFinished the progress view shows and the WebView is hidden.
        assertEquals(url, web.lastLoadedUrl)
        assertTrue(player.progress.shown)
        assertFalse(player.webView.shown)
        // The shadow never finishes a page, so the callback is called with the same URL.
        web.webViewClient.onPageFinished(player.webView, url)
        idle()
        assertTrue(player.webView.shown)
        assertFalse(player.progress.shown)
        // The app is not debuggable, so the page is not open to remote debugging.
        assertFalse(WebViewDebugState.isDebuggingEnabled)
    }

    @Test
    fun aStackedPlayerWithoutItsViewSavesNothing() {
        val activity = launch()
        val player = activity.openPlayer()
        // Opening login on top destroys the player's view while the fragment stays on the back
        // stack, so onSaveInstanceState runs with view null.
        activity.open(FragmentType.LOGIN, LoginParameters(NavAction.GO_BACK))
        assertNull(player.view)
        val state = Bundle()
        player.onSaveInstanceState(state)
        assertTrue(state.isEmpty)
    }

    @Test
    fun pageErrorShowsTheErrorViewAndRetryReloads() {
        val player = launch().openPlayer()
        val page = android.net.Uri.parse(url)
        // A main-frame request for the page's own URL, the case of the whole page failing to load.
        val request = object : WebResourceRequest {
            override fun getUrl(): android.net.Uri = page
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(player.webView).webViewClient.onReceivedError(player.webView, request, error)
        idle()
        assertTrue(player.errorView.shown)
        assertFalse(player.webView.shown)
        // The asserts expect retry to reload the WebView once, to set the view model's loadState
        // back to Loading, and to hide the error view.
        player.errorView.findViewById<View>(R.id.error_button).performClick()
        idle()
        assertEquals(1, shadowOf(player.webView).reloadInvocations)
        assertEquals(UiStateLoading.Loading, player.viewModel.loadState.value)
        assertFalse(player.errorView.shown)
    }

    @Test
    fun backWithHistoryGoesBackInThePage() {
        val player = launch().openPlayer()
        // setCanGoBack fakes page history. BACK then calls goBack once, and the player stays
        // resumed.
        shadowOf(player.webView).setCanGoBack(true)
        player.pressBack()
        assertEquals(1, shadowOf(player.webView).goBackInvocations)
        assertTrue(player.isResumed)
    }

    @Test
    fun backWithoutHistoryLeavesTheScreen() {
        val activity = launch()
        val player = activity.openPlayer()
        val web = shadowOf(player.webView)
        // With no history goBack is never called, and no resumed WebPlayerFragment is left.
        player.pressBack()
        assertEquals(0, web.goBackInvocations)
        assertNull(activity.shown<WebPlayerFragment>())
    }
}
