package app.game

import app.api.entities.Game
import app.api.entities.LeagueDescriptor

/**
 * Holds one game together with the league descriptors its league, season and tour are named from.
 */
data class CombinedData(
    val game: Game,
    val leagueDescriptors: List<LeagueDescriptor>,
)
