/*
 * Tracks who is signed in by trading a cached authorization code for the user's profile.
 * RefreshState keeps the code fresh. A single background job, launched by startSession under a
 * mutex, makes the exchange and retries every five seconds until it succeeds. authorize and
 * clearAndRefresh also write the result into _userState, which userFlow, user and isLoggedIn read.
 * userFlow waits for that job before emitting anything, while user starts it alongside and emits
 * null in the meantime.
 */
package app.feed

import app.api.ApiClient
import app.emoji.FormEvent
import app.emoji.FunctionDispatcher
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import app.api.entities.AuthorizationCode
import app.api.entities.UserProfile
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class AuthManager(
    private val api: ApiClient,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope
) {
    /**
     * Fetcher variant 0 yields the authorization code; each entry's refresh delay in ms comes from
     * FunctionDispatcher(12), cast to Long.
     */
    private val cache = RefreshState(
        { UserFetchFunction(0, api)() },
        { FunctionDispatcher(12)(it) as Long },
        scope,
        passiveInvalidator
    )

    /**
     * Drops null emissions so that first() in fetchUserWithRetry waits for a usable code.
     */
    private val codeFlow = cache.flow.filterNotNull()

    /**
     * Null means no state is known yet, which is distinct from SignedOut.
     */
    private val _userState = MutableStateFlow<UserState?>(null)
    val userFlow = flow {
        // Joins the session job, so nothing is emitted until a profile fetch succeeds, even if
        // authorize has already set a state.
        startSession()
        emitAll(_userState)
    }
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * The signed-in user, or null while nobody is. Collecting it starts the session as userFlow
     * does, without waiting for it.
     */
    val user: Flow<UserProfile?> = channelFlow {
        launch { startSession() }
        _userState.collect { send((it as? UserState.Authorized)?.user) }
    }.distinctUntilChanged()

    val isLoggedIn: Flow<Boolean> = user.map { it != null }

    private val mutex = Mutex()
    private var refreshJob: Job? = null

    suspend fun startSession() {
        val job = mutex.withLock {
            if (refreshJob == null) {
                // The new SupervisorJob has no parent, so the job keeps running if the caller is
                // cancelled; refreshJob is assigned only here, so later calls join the same job
                // and return at once after it has finished.
                refreshJob = CoroutineScope(currentCoroutineContext() + SupervisorJob()).launch {
                    fetchUserWithRetry()
                }
            }
            refreshJob
        }
        job?.join()
    }

    suspend fun authorize(login: String, password: String) {
        val user = api.login(login, password)
        _userState.value = UserState.Authorized(user)
    }

    suspend fun clearAndRefresh() {
        // Clearing the entry first makes CacheRefreshJob fetch without waiting on its next pass,
        // and the request wakes it if it is already waiting.
        cache.latest.set(null)
        cache.requests.tryEmit(FormEvent)
        api.api.logout()
        _userState.value = UserState.SignedOut
    }

    private suspend fun fetchUserWithRetry() {
        if (!currentCoroutineContext().isActive) return

        try {
            // first() suspends until the code cache holds a non-null value.
            val user = api.fetchUser((codeFlow.first() as AuthorizationCode).code)
            _userState.value = UserState.Authorized(user)
            return
        } catch (e: TimeoutCancellationException) {
            // Retried below
        } catch (e: CancellationException) {
            // Rethrows so a cancelled job stops instead of retrying; TimeoutCancellationException
            // is a subtype caught just above, so timeouts count as failures.
            throw e
        } catch (e: Throwable) {
            // Retried below
        }

        // Retries every 5000 ms until a fetch succeeds or the job is cancelled, swallowing each
        // failure, including a failed cast.
        while (true) {
            delay(5000L)
            if (!currentCoroutineContext().isActive) return

            try {
                val user = api.fetchUser((codeFlow.first() as AuthorizationCode).code)
                _userState.value = UserState.Authorized(user)
                return
            } catch (e: TimeoutCancellationException) {
                // Ignore
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Ignore
            }
        }
    }
}
