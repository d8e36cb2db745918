package app.game

/**
 * What the match screen shows: progress, the match (Content) or a full-screen error (ErrorState).
 */
sealed class GameState

/**
 * Shown until the first data arrives and again after a failure when the screen loads anew.
 */
internal object LoadingState : GameState()
