/*
 * Tests AuthManager from StandIn's component in two flows. In the first, sign-in polls with a
 * cached authorization code until someone confirms it elsewhere. In the second, authorize and
 * clearAndRefresh set and end the session directly.
 */
package app.feed

import app.api.ApiException
import app.api.entities.AuthorizationCode
import app.emoji.TimedEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthManagerTest {

    private val component = StandIn.component()
    private val auth = component.authManager

    /**
     * Reflection reaches AuthManager's private cache, a RefreshState. Its latest holds the current
     * TimedEntity, or null before the first fetch. The cast is unchecked because the value type is
     * erased here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cachedCode(): TimedEntity<Any?>? {
        val field = AuthManager::class.java.getDeclaredField("cache").apply { isAccessible = true }
        return (field.get(auth) as RefreshState<Any?>).latest.get()
    }

    @Test
    fun theSignInCodeIsPolledUntilAPhoneConfirmsIt() = runBlocking(Dispatchers.IO) {
        assertNull(auth.user.first())
        // Started before the code exists, so it catches the first non-null user whenever a poll
        // succeeds.
        val signedIn = async { auth.user.filterNotNull().first() }
        // The first polls fail: the code is not confirmed yet.
        val code = withTimeout(5_000) {
            while (cachedCode() == null) delay(50)
            cachedCode()!!
        }
        // A second passes with the code unconfirmed, which shows that polling alone signs nobody
        // in.
        delay(1_000)
        assertFalse(signedIn.isCompleted)

        // Activating the cached code with the first user's credentials lets a later poll return
        // user 42.
        StandIn.activate((code.value as AuthorizationCode).code, "+79990000001", "secret1")

        val user = withTimeout(8_000) { signedIn.await() }
        assertEquals(42L, user.id)
        assertTrue(auth.isLoggedIn.first())
        // The code was fetched once and kept for its lifetime.
        assertSame(code, cachedCode())
    }

    @Test
    fun loginAndLogoutChangeTheSignedInState() = runBlocking(Dispatchers.IO) {
        assertFalse(auth.isLoggedIn.first())

        auth.authorize("+79990000002", "secret2")
        assertEquals(43L, auth.user.first()?.id)
        assertTrue(auth.isLoggedIn.first())

        // clearAndRefresh signs out. The raw fetchUser call after it checks that the server
        // answers 401.
        auth.clearAndRefresh()
        assertFalse(auth.isLoggedIn.first())
        // The server ended the session: without it no user comes back.
        val error = runCatching { component.apiClient.fetchUser("NOCODE") }.exceptionOrNull()
        assertEquals(401, (error as ApiException).code)
    }
}
