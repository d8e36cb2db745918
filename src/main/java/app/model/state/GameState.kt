package app.model.state

/**
 * The status a match card shows: live or finished.
 */
enum class GameState {
    LIVE,
    FINISHED
}
