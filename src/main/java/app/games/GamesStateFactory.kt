package app.games

import app.model.list.ListItem

/** Builds [CombinedData] from the filters state and both card lists. */
internal val gamesStateFactory: suspend (GamesFiltersState, List<ListItem>, List<ListItem>) -> CombinedData =
    ::CombinedData
