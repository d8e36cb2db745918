/*
 * Turns a click into the action chosen by clickType: opening the league, season or team selector
 * with the current filter ids, clearing all filters, or reloading games. Every branch goes through
 * the fragment's viewModel, whose filters flow is read here and also replaced.
 */
package app.games

import android.view.View
import app.fragment.FragmentType
import app.games.GamesFilterKeys.LEAGUE_KEY
import app.games.GamesFilterKeys.SEASON_KEY
import app.games.GamesFilterKeys.TEAM_KEY
import app.leagueselector.LeagueSelectorParameters
import app.seasonselector.SeasonSelectorParameters
import app.state.ErrorState
import teamselector.TeamSelectorParameters

// clickType: 0 league, 1 season, 2 team, 3 reset filters, otherwise retry after an error
class FilterClickListener(
    private val fragment: GamesFragment,
    private val clickType: Int
) : View.OnClickListener {
    /**
     * Each selector gets its own key, so its result returns through deliverResult under that
     * key.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val viewModel = fragment.viewModel
                // The ids are read once, at click time; a later filter change does not alter the
                // parameters already passed.
                val filters = viewModel.filters.value
                viewModel.router.navigate(
                    FragmentType.LEAGUE_SELECTOR,
                    LeagueSelectorParameters(LEAGUE_KEY, filters.leagueId)
                )
            }
            1 -> {
                val viewModel = fragment.viewModel
                val filters = viewModel.filters.value
                viewModel.router.navigate(
                    FragmentType.SEASON_SELECTOR,
                    SeasonSelectorParameters(SEASON_KEY, filters.leagueId, filters.seasonId)
                )
            }
            2 -> {
                val viewModel = fragment.viewModel
                val filters = viewModel.filters.value
                viewModel.router.navigate(
                    FragmentType.TEAM_SELECTOR,
                    TeamSelectorParameters(TEAM_KEY, filters.leagueId, filters.seasonId, filters.teamId)
                )
            }
            // A new Filters sets all three ids to null; if they were already null, the value
            // equals the old one and the StateFlow emits nothing.
            3 -> fragment.viewModel.filters.value = Filters()
            else -> {
                val viewModel = fragment.viewModel
                // Retry runs only from an error state, so a click while loading or after success
                // starts no load.
                if (viewModel.loadState.value is ErrorState) {
                    viewModel.loadGames()
                }
            }
        }
    }
}
