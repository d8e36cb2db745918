/*
 * Groups the filter display state with both game lists as one value.
 */
package app.games

import app.model.list.ListItem

data class CombinedData(
    val filters: GamesFiltersState,
    val unfinishedGames: List<ListItem>,
    val finishedGames: List<ListItem>
)

