/*
 * Loaded game state that carries the data the game screen shows.
 */
package app.game

internal data class Content(
    val data: GameUiData
) : GameState()
