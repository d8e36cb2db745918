package app.games

import app.events.FiltersChanged
import app.state.UiStateLoading

/** Publishes freshly combined data and signals when the filters have changed. */
internal suspend fun GamesFiltersViewModel.updateGamesState(filters: Filters, data: CombinedData) {
    filtersState.value = data.filtersState
    finishedItems.value = data.finishedItems
    unfinishedItems.value = data.unfinishedItems
    loadState.value = UiStateLoading.Content

    // Emits only on a real change, so reloading the same filters keeps the fragment's selected
    // items.
    if (currentFilters != filters) {
        currentFilters = filters
        mutableFiltersChanged.emit(FiltersChanged)
    }
}
