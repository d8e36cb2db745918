package app.game

import app.api.entities.Game

/**
 * Holds one game together with its league descriptors, which may be any type.
 */
data class CombinedData(
    val game: Game,
    val leagueDescriptors: List<Any>,
)
