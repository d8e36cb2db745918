package app.model.state

/**
 * The status a match card shows: live or finished.
 */
enum class GameState {
    LIVE,
    FINISHED;

    companion object {
        /**
         * The card mapper's name for LIVE.
         */
        val ON_AIR = LIVE
    }
}
