package app.feed

import app.api.ApiClient
import app.core.Holder

internal suspend fun fetchItemFromReceiver(receiver: Holder, argument: Long?): Any? {
    val client = receiver.value as ApiClient
    return client.fetchLeagueCategories(argument)
}

internal suspend fun fetchGame(client: ApiClient, state: GameSource): Any? {
    // Throws if the state has no game id.
    val gameId = state.gameId!!
    return client.api.fetchGame(gameId)
}

/**
 * The fetcher of GameSource's cache: kind 1 loads the game whose id the state holds, kind 0 the
 * league categories of that id through [holder].
 */
internal class GameFetcher(
    private val client: ApiClient,
    private val state: GameSource,
    private val holder: Holder?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> fetchItemFromReceiver(holder!!, state.gameId)
        else -> fetchGame(client, state)
    }
}
