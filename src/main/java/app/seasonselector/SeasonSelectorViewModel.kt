package app.seasonselector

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

internal class SeasonSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    private val router: FragmentNavigator,
    private val tournamentsProvider: TournamentsProvider,
) : SelectorViewModel(resourceProvider) {

    private val args = savedStateHandle.get<SeasonSelectorParameters>("params")!!

    override fun selectionFlow(): Flow<Long?> = flowOf(args.seasonId)

    /**
     * The seasons of the league passed in, from the league list; none when the league is not in it.
     */
    override suspend fun loadItems(): List<SelectorItem> {
        val league = tournamentsProvider.repository.leagues.first().firstOrNull { it.id == args.leagueId }
        return league?.seasons.orEmpty().map { season -> SelectorItem(season.name, season.id) }
    }

    override fun enrichList(itemList: List<SelectorItem>): List<SelectorItem> = itemList

    /**
     * The chosen season goes back under the caller's request key.
     */
    override fun onItemClick(item: SelectorItem) {
        router.setFragmentResult(args.requestKey, SelectorResult(item.id))
        router.dispatchBack()
    }
}
