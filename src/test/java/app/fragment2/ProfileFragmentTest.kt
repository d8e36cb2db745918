/*
 * Drives the profile screen in a Robolectric RootActivity. Before each test, the StubServer is
 * started, the user signs in through the app's AuthManager and the router navigates to PROFILE.
 * Tests then read the shown views, the AuthManager's user, and whether the server still accepts
 * the session. Network calls run off the main thread, so settle() alternates idling the main
 * looper with real sleeps. Logout goes through the SimpleDialogFragment's buttons, and the After
 * hook stops the server.
 */
package app.fragment2

import android.os.Looper
import app.fragment.FragmentType
import app.simpledialog.SimpleDialogFragment
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.screens.root.RootActivity
import stub.api.StubServer

/**
 * The profile screen of the stand-in's user +79990000001 (Иван Петров), signed in with the app's
 * own AuthManager, and its logout through the two-button dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfileFragmentTest {

    private lateinit var activity: RootActivity

    /**
     * Looked up through the activity's component, the same one the screen under test uses.
     */
    private val authManager get() = activity.activityComponent().singletonComponent.authManager

    /** Whether the stand-in still knows the app's session: it answers the user for a live one. */
    private fun sessionLive() = runCatching {
        // runCatching turns any exception from this call into false, so a network error also reads
        // as an ended session.
        runBlocking { activity.activityComponent().singletonComponent.apiClient.fetchUserByCode("none") }
    }.isSuccess

    @Before
    fun open() {
        // The property is set before the activity is built, so the client the component creates
        // points at this test's server.
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        settle()
        // The user signs in before navigating, so the profile opens with a user already present.
        runBlocking { authManager.authorize("+79990000001", "secret1") }
        activity.router.navigate(FragmentType.PROFILE, null, true)
        settle()
    }

    @After
    fun stop() = StubServer.stop()

    private fun settle() {
        // Forty rounds of 50 ms looper time and a 20 ms real sleep give 2 s of virtual time and
        // 0.8 s of wall time for background responses to land.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Null when no such fragment is attached, and also when more than one is.
     */
    private inline fun <reified T> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    private fun profile() = shown<ProfileFragment>()!!.view!!

    private fun text(id: Int) = profile().findViewById<android.widget.TextView>(id).text?.toString()

    /** Presses logout, then the dialog's button 1 (cancel) or 2 (log out). */
    private fun logOut(confirm: Boolean) {
        profile().findViewById<android.view.View>(ru.vellanix.fnl.atv.R.id.profileLogout).performClick()
        settle()
        val dialog = shown<SimpleDialogFragment>()!!.requireView()
        val button = if (confirm) ru.vellanix.fnl.atv.R.id.simpleDialogButton2 else ru.vellanix.fnl.atv.R.id.simpleDialogButton1
        dialog.findViewById<android.view.View>(button).performClick()
        settle()
    }

    @Test
    fun signedInUserIsShownWithAMaskedPhone() {
        assertEquals("Иван Петров", text(ru.vellanix.fnl.atv.R.id.profileName))
        // The expected text keeps the country code, the operator digits and the last two digits,
        // and masks the rest.
        assertEquals("+7 (999) * ** 01", text(ru.vellanix.fnl.atv.R.id.profilePhone))
    }

    @Test
    fun confirmedLogoutEndsTheSession() {
        logOut(confirm = true)

        assertNull(shown<SimpleDialogFragment>())
        // An emptied name shows that the screen stays open but no longer holds a user.
        assertEquals("", text(ru.vellanix.fnl.atv.R.id.profileName))
        assertNull(runBlocking { authManager.user.first() })
        assertFalse(sessionLive())
    }

    @Test
    fun aNewRootClosesTheOpenDialog() {
        // The new root comes before the back stack reports the dialog's entry.
        profile().findViewById<android.view.View>(ru.vellanix.fnl.atv.R.id.profileLogout).performClick()
        // There is no settle() between the click and this navigate; that order is the case under
        // test.
        activity.router.navigate(FragmentType.MAIN, null, true)
        settle()
        assertNull(shown<SimpleDialogFragment>())
    }

    @Test
    fun cancelledLogoutKeepsTheProfile() {
        logOut(confirm = false)

        assertNull(shown<SimpleDialogFragment>())
        assertEquals("Иван Петров", text(ru.vellanix.fnl.atv.R.id.profileName))
        // Cancelling must keep both the stored user and the server's session.
        assertEquals("+79990000001", runBlocking { authManager.user.first() }?.phone)
        assertTrue(sessionLive())
    }
}
