package app.feed

import app.api.ApiClient
import app.core.Holder

internal suspend fun fetchItemFromReceiver(receiver: Holder, argument: Long?): Any? {
    val client = receiver.value as ApiClient
    return client.fetchLeagueCategories(argument)
}

internal suspend fun fetchFeedAfterDelay(client: ApiClient, state: UserSyncState): Any? {
    // Throws if the state has no recorded last fetch time.
    val delayed = state.lastFetchTime!!
    return client.api.fetchGame(delayed)
}

/**
 * The fetcher of UserSyncState's cache: kind 1 loads the game whose id the state holds, kind 0 the
 * league categories of that id through [holder].
 */
internal class DelayedRetrySuspend(
    private val client: ApiClient,
    private val state: UserSyncState,
    private val holder: Holder?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> fetchItemFromReceiver(holder!!, state.lastFetchTime)
        else -> fetchFeedAfterDelay(client, state)
    }
}
