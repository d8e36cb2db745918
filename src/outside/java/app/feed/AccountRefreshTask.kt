package app.feed

import app.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Reloads the account into the store; a 401 response marks it as unauthorized.
 * The running job reference is always cleared under the lock.
 */
fun AuthManager.accountRefreshTask(): suspend CoroutineScope.() -> Unit = {
    try {
        store.value = try {
            AccountLoaded(client.api.fetchAuthorizationCode())
        } catch (e: Throwable) {
            // Any other failure is rethrown and leaves the stored state unchanged.
            if (e !is ApiException || e.code != 401) {
                throw e
            }
            AccountUnauthorized
        }
    } finally {
        // This runs on success, failure and cancellation alike, so a later refresh can always
        // start a new job.
        mutex.withLock {
            refreshJob = null
        }
    }
}
