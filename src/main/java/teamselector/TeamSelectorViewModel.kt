/*
 * Backs the team picker. It reads its arguments from the saved state, then loads the teams for the
 * given league and season. It offers them behind a "none" entry. It also reports the chosen id
 * back through the navigator.
 */
package teamselector

import androidx.lifecycle.SavedStateHandle
import app.feed.TeamsProvider
import app.fragment.FragmentNavigator
import app.errors.ResourceProvider
import app.ui.matches.SelectorItem
import app.ui.matches.SelectorResult
import app.ui.matches.SelectorViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import ru.vellanix.fnl.atv.R

internal class TeamSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    private val router: FragmentNavigator,
    teamsProvider: TeamsProvider,
    private val resources: ResourceProvider
) : SelectorViewModel(resourceProvider) {

    /**
     * The "params" entry must be present, or construction fails with a NullPointerException.
     */
    private val args = savedStateHandle.get<TeamSelectorParameters>("params")!!

    /**
     * Emits the preselected team id once, or null when no team is preselected.
     */
    private val selectionFlow = flowOf(args.teamId)

    private val teamsFlow = teamsProvider.flowFor(
        leagueId = args.leagueId,
        seasonId = args.seasonId
    )

    override fun selectionFlow(): Flow<Long?> {
        return selectionFlow
    }

    override suspend fun loadItems(): List<SelectorItem> {
        // Only the first emission is used, so loading suspends until the provider emits. Example:
        // teams [A(5), B(7)] become [none(MIN_VALUE), A(5), B(7)].
        return teamsFlow.first().let { teams ->
            val selectorItems = mutableListOf<SelectorItem>()
            val noneLabel = resources.context.getString(R.string.selector_none)

            // Long.MIN_VALUE marks the "none" entry
            selectorItems.add(SelectorItem(noneLabel, Long.MIN_VALUE))
            teams.forEach { team -> selectorItems.add(SelectorItem(team.name, team.id)) }

            selectorItems
        }
    }

    /**
     * The list is shown as loaded.
     */
    override fun enrichList(itemList: List<SelectorItem>): List<SelectorItem> = itemList

    override fun onItemClick(item: SelectorItem) {
        // The "none" sentinel is mapped back to null, so the caller receives null for no team.
        val teamId = if (item.id != Long.MIN_VALUE) item.id else null
        // The result is posted under the caller's request key before navigating back.
        router.setFragmentResult(args.requestKey, SelectorResult(teamId))
        router.dispatchBack()
    }
}
