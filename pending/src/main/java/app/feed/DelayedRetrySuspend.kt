package app.feed

import app.api.ApiClient
import app.core.Holder

internal suspend fun fetchItemFromReceiver(receiver: Holder, argument: Long?): Any? {
    val client = receiver.value as ApiClient
    return client.fetchItem(argument)
}

internal suspend fun fetchFeedAfterDelay(client: ApiClient, state: UserSyncState): Any? {
    // Throws if the state has no recorded last fetch time.
    val delayed = state.lastFetchTime!!
    return client.api.fetchSince(delayed)
}
