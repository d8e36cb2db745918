package app.games

import ru.vellanix.fnl.atv.ui.cards.CardItem

/** Builds [CombinedData] from the filters state and both card lists. */
internal val gamesStateFactory: suspend (GamesFiltersState, List<CardItem>, List<CardItem>) -> CombinedData =
    ::CombinedData
