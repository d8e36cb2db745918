package app.games

import app.feed.FinishedGamesRequest
import app.feed.PageResultFlow
import app.feed.TeamFlows
import app.feed.UnfinishedGamesRequest
import app.game.CombinedFlow
import app.state.SimpleScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Loads games for the given filters and publishes the combined filter and card data. */
internal suspend fun GamesFiltersViewModel.loadGames(filters: Filters) {
    // Stays LOADING until the first combined value arrives; updateGamesState then sets SUCCESS.
    loadState.value = SimpleScreenState.LOADING

    val teamId = filters.teamId
    // Without a team filter no team lookup is made.
    val teamFlow: Flow<*> = if (teamId == null) {
        C4.f(3, null)
    } else {
        val teams = TeamFlows.observeTeam(teamRepository, null, null, 7)
        b3.o_2(teams, teamId, 6)
    }

    val leagues = leagueRepository.store.leagues
    val gamesFiltersFlow: Flow<GamesFiltersState> =
        app.sync.N_2.j(CombinedFlow(teamFlow, leagues, FiltersStateTransform(this, filters, null), 1))
    val favoriteTeams = app.sync.N_2.m(favoriteTeamsRepository.favoriteTeams as Flow<*>) as List<*>

    // Both requests get the same three filter ids; a null id is passed as it is.
    val unfinishedRequest = UnfinishedGamesRequest(filters.leagueId, filters.seasonId, filters.teamId, 4)
    unfinishedLoader.request.value = unfinishedRequest
    val unfinishedCards = PageResultFlow(unfinishedLoader.pages, 3).mapToCards(this, favoriteTeams)

    val finishedRequest = FinishedGamesRequest(filters.leagueId, filters.seasonId, filters.teamId, 4)
    finishedLoader.request.value = finishedRequest
    val finishedCards = PageResultFlow(finishedLoader.pages, 3).mapToCards(this, favoriteTeams)

    val combined: Flow<CombinedData> = b3.o_2(
        arrayOf(gamesFiltersFlow, unfinishedCards, finishedCards),
        gamesStateFactory,
        4
    )
    // Suspends for as long as the combined flow runs; a newer value cancels an unfinished update
    // of the previous one.
    combined.collectLatest { data ->
        updateGamesState(filters, data)
    }
}
