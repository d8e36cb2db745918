/*
 * Loads games for one set of filters. It marks the state as loading and points both loaders at
 * requests built from the filters. It then combines the filter state with both card lists into
 * CombinedData and hands that to updateGamesState.
 */
package app.games

import app.api.entities.Team
import app.feed.FinishedGamesRequest
import app.feed.UnfinishedGamesRequest
import app.state.UiStateLoading
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Loads games for the given filters and publishes the combined filter and card data. */
internal suspend fun GamesFiltersViewModel.loadGames(filters: Filters) {
    loadState.value = UiStateLoading.Loading

    val teamId = filters.teamId
    // Without a team filter this emits a single null, which still lets combine build a filter
    // state.
    val teamFlow: Flow<Team?> = if (teamId == null) {
        flowOf(null)
    } else {
        val teams = teamRepository.flowFor()
        teams.map { it.firstOrNull { team -> team.id == teamId } }
    }

    val leagues = leagueRepository.store.leagues
    val gamesFiltersFlow: Flow<GamesFiltersState> =
        combine(teamFlow, leagues, FiltersStateTransform(this, filters)).distinctUntilChanged()
    // Suspends until leagues emits; that first value feeds both card mappings and is not refreshed
    // later.
    val favoriteTeams = leagues.first()

    val unfinishedRequest = UnfinishedGamesRequest(filters.leagueId, filters.seasonId, teamId = filters.teamId)
    unfinishedLoader.request.value = unfinishedRequest
    // filterNotNull skips null pages until the loader has produced one.
    val unfinishedCards = unfinishedLoader.pages.filterNotNull().mapToCards(this, favoriteTeams)

    val finishedRequest = FinishedGamesRequest(filters.leagueId, filters.seasonId, teamId = filters.teamId)
    finishedLoader.request.value = finishedRequest
    val finishedCards = finishedLoader.pages.filterNotNull().mapToCards(this, favoriteTeams)

    // combine emits only once all three flows have a value, so loadState stays Loading until the
    // filters and both card lists are ready.
    val combined: Flow<CombinedData> = combine(gamesFiltersFlow, unfinishedCards, finishedCards, gamesStateFactory)
    combined.collectLatest { data ->
        updateGamesState(filters, data)
    }
}

/** The loading block collectLatest runs for each new value of the view model's filters. */
internal fun loadGamesFlow(viewModel: GamesFiltersViewModel): suspend (Filters) -> Unit = { filters ->
    viewModel.loadGames(filters)
}
