/*
 * Backs the league selector: it reads its arguments from the saved state, offers every league of
 * the TournamentsProvider list as an item, and on a click posts that league's id back under the
 * caller's request key and closes the screen.
 */
package app.leagueselector

import androidx.lifecycle.SavedStateHandle
import app.feed.TournamentsProvider
import app.fragment.FragmentNavigator
import app.errors.ResourceProvider
import app.ui.matches.SelectorItem
import app.ui.matches.SelectorResult
import app.ui.matches.SelectorViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

internal class LeagueSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    private val router: FragmentNavigator,
    private val tournamentsProvider: TournamentsProvider,
) : SelectorViewModel(resourceProvider) {

    /**
     * The caller must put LeagueSelectorParameters under "params"; without them, construction
     * fails with a NullPointerException.
     */
    private val args = savedStateHandle.get<LeagueSelectorParameters>("params")!!

    /**
     * A single value that never updates: the preselected league, or null for none.
     */
    override fun selectionFlow(): Flow<Long?> = flowOf(args.leagueId)

    /**
     * The leagues of the league list, in its order.
     */
    override suspend fun loadItems(): List<SelectorItem> =
        tournamentsProvider.repository.leagues.first().map { league -> SelectorItem(league.name, league.id) }

    override fun enrichList(itemList: List<SelectorItem>): List<SelectorItem> = itemList

    /**
     * The chosen league goes back under the caller's request key.
     */
    override fun onItemClick(item: SelectorItem) {
        router.setFragmentResult(args.requestKey, SelectorResult(item.id))
        router.dispatchBack()
    }
}
