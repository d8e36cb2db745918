package app.games

/**
 * Carries the filter state together with the games, split into unfinished and finished lists.
 */
data class CombinedData(
    val filters: GamesFiltersState,
    val unfinishedGames: List<Game>,
    val finishedGames: List<Game>
)
