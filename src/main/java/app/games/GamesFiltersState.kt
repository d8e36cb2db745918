package app.games

import app.model.League

/**
 * The view model starts with every field set to null or false.
 */
data class GamesFiltersState(
    val league: League?,
    val season: String?,
    val isSeasonSelectionAvailable: Boolean,
    val team: String?,
    val isTeamSelectionAvailable: Boolean,
    val isFiltersResettable: Boolean
)

/**
 * The header's name for the filters state.
 */
typealias DetailsState = GamesFiltersState

// The names the header updater reads: the season filter, the team filter and reset.

val DetailsState.firstFilterText: String?
    get() = season

val DetailsState.firstFilterEnabled: Boolean
    get() = isSeasonSelectionAvailable

val DetailsState.secondFilterText: String?
    get() = team

val DetailsState.secondFilterEnabled: Boolean
    get() = isTeamSelectionAvailable

val DetailsState.actionEnabled: Boolean
    get() = isFiltersResettable
