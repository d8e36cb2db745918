package app.feed

/**
 * Refreshes the client session.
 */
fun AuthManager.sessionRefreshTask(): suspend () -> Any? = {
    client.refreshSession()
}

/**
 * Fetches the game with the loader's id; the id must be set.
 */
fun GameDetailsLoader.gameTask(): suspend () -> Any? = {
    client.api.fetchGame(gameId!!)
}
