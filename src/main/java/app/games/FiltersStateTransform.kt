package app.games

import app.api.entities.LeagueDescriptor
import app.api.entities.Team
import app.exception.toLeague

/**
 * Builds the header state for [filters] from the chosen team and the league list. Each filter
 * narrows the one before it: a season can be chosen once a league is, a team once a season is.
 */
class FiltersStateTransform(
    private val viewModel: GamesFiltersViewModel,
    private val filters: Filters,
) : suspend (Team?, List<LeagueDescriptor>) -> GamesFiltersState {

    override suspend fun invoke(team: Team?, leagues: List<LeagueDescriptor>): GamesFiltersState {
        val league = leagues.firstOrNull { it.id == filters.leagueId }
        val season = league?.seasons?.firstOrNull { it.id == filters.seasonId }
        return GamesFiltersState(
            league = league?.toLeague(),
            season = season?.name,
            isSeasonSelectionAvailable = league != null,
            team = team?.name,
            isTeamSelectionAvailable = season != null,
            isFiltersResettable = filters != Filters(),
        )
    }
}
