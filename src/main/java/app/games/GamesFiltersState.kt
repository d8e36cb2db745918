/*
 * Describes what the filter bar shows: the chosen league, the season and team text, and three
 * availability flags.
 */
package app.games

import app.model.League

data class GamesFiltersState(
    val league: League?,
    val season: String?,
    val isSeasonSelectionAvailable: Boolean,
    val team: String?,
    val isTeamSelectionAvailable: Boolean,
    val isFiltersResettable: Boolean
)
