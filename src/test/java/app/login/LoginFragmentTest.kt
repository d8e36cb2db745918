/*
 * Runs the login screen inside RootActivity against a StubServer started for each test. open()
 * builds the activity, navigates to login through the router, and settles. Each test types a
 * number and a password, presses Login and settles again. It then checks whether the screen
 * closed, which error the fields show, and whether the AuthManager holds the user. The After hook
 * stops the server.
 */
package app.login

import android.os.Looper
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The login screen as the match and video screens open it (FragmentNavigator.navigateToLogin),
 * against the stand-in server, whose user +79990000001 has the password "secret1".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class LoginFragmentTest {

    private lateinit var activity: RootActivity

    @Before
    fun open() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        // The activity is built after the property is set, so the app talks to this test's server.
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        settle()
        activity.router.navigateToLogin()
        settle()
    }

    @After
    fun stop() = StubServer.stop()

    /** Lets the main looper and the requests on OkHttp's threads run. */
    private fun settle() {
        // Forty rounds give 2 s of looper time and 0.8 s of real sleep.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun loginFragment(): LoginFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().singleOrNull()

    /** Types the digits after the "+7" the field starts with, the password, and presses Login. */
    private fun submit(fragment: LoginFragment, digits: String, password: String) {
        // append keeps the field's prefix, so 9990000001 becomes +79990000001.
        fragment.binding.phoneField.text!!.append(digits)
        fragment.binding.passwordField.setText(password)
        fragment.binding.loginButton.performClick()
        settle()
    }

    @Test
    fun rightPasswordSignsInAndGoesBack() {
        submit(loginFragment()!!, "9990000001", "secret1")

        // A successful sign-in closes the login screen.
        assertNull(loginFragment())
        val user = runBlocking { activity.activityComponent().singletonComponent.authManager.user.first() }
        assertEquals("+79990000001", user?.phone)
    }

    @Test
    fun wrongPasswordShowsTheServerMessageAndKeepsTheForm() {
        val fragment = loginFragment()!!
        submit(fragment, "9990000001", "wrong")

        assertNotNull(loginFragment())
        // The server's message appears on the password field, while the separate error view stays
        // hidden.
        assertEquals("Неверный телефон или пароль", fragment.binding.passwordTextField.error?.toString())
        assertTrue(fragment.binding.phoneField.isEnabled)
        assertFalse(fragment.binding.errorView.isVisible)
    }

    @Test
    fun shortNumberSendsNothing() {
        val fragment = loginFragment()!!
        submit(fragment, "999", "secret1")

        // The provider returns the view model this fragment already holds, not a new one.
        val viewModel = ViewModelProvider(fragment)[LoginViewModel::class.java]
        // IDLE shows that the three-digit number never led to a request.
        assertEquals(UiStatus.IDLE, viewModel.uiState.value)
        assertNotNull(loginFragment())
        // No error is shown for the short number either.
        assertNull(fragment.binding.passwordTextField.error)
    }
}
