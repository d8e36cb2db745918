package app.games

import app.events.FiltersChanged
import app.state.UiStateLoading

/** Publishes freshly combined data and signals when the filters have changed. */
internal suspend fun GamesFiltersViewModel.updateGamesState(filters: Filters, data: CombinedData) {
    _filtersState.value = data.filters
    _finishedItems.value = data.finishedGames
    _unfinishedItems.value = data.unfinishedGames
    loadState.value = UiStateLoading.Content

    // Emits only on a real change, so reloading the same filters keeps the fragment's selected
    // items.
    if (lastFilters != filters) {
        lastFilters = filters
        _filtersChanged.emit(FiltersChanged)
    }
}
