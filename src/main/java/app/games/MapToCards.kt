package app.games

import app.cards.buildCardItems
import app.model.ItemsPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.list.ListItem

/** Turns each loaded page into card items. */
internal fun Flow<ItemsPage>.mapToCards(
    viewModel: GamesFiltersViewModel,
    favoriteTeams: List<*>,
): Flow<List<ListItem>> = map { page ->
    buildCardItems(viewModel.cardMapper, page, favoriteTeams)
}
