package app.games

import app.model.list.ListItem as Game

/**
 * Carries the filter state together with the games, split into unfinished and finished lists.
 */
data class CombinedData(
    val filters: GamesFiltersState,
    val unfinishedGames: List<Game>,
    val finishedGames: List<Game>
)

// The names the state update reads the parts by.

val CombinedData.filtersState: GamesFiltersState
    get() = filters

val CombinedData.unfinishedItems: List<Game>
    get() = unfinishedGames

val CombinedData.finishedItems: List<Game>
    get() = finishedGames
