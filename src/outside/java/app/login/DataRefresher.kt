/*
 * Each value emitted by source triggers owner.fullStopRequestDescription, until the collecting
 * coroutine is cancelled.
 */
package app.login

import kotlinx.coroutines.flow.SharedFlow

suspend fun DataRefresher(
    source: SharedFlow<*>, owner: LoginFragment,
) {
    source.collect { owner.fullStopRequestDescription() }
}
