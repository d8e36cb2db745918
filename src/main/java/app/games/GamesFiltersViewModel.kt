package app.games

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.MatchCalendars
import app.emoji.ExternalErrorButtonClickHelper
import app.emoji.FormEvent
import app.feed.MatchPager
import app.feed.TeamsProvider
import app.feed.TournamentsProvider
import app.feed.TimelineRepository
import app.fragment.FragmentNavigator
import app.fragment.FragmentResultReceiver
import app.fragment.FragmentType
import app.game.GameParameters
import app.games.GamesFilterKeys.LEAGUE_KEY
import app.games.GamesFilterKeys.SEASON_KEY
import app.games.GamesFilterKeys.TEAM_KEY
import app.model.list.GameListItem
import app.model.list.ListItem
import app.errors.ResourceProvider
import app.schedule.ScheduleItemMapper
import app.state.ErrorState
import app.state.LoadState
import app.state.UiStateLoading
import app.ui.matches.SelectorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds the league, season and team selection. Selector results come back through
 * deliverResult, under the keys that getRequestKeys returns.
 */
class GamesFiltersViewModel(
    val router: FragmentNavigator,
    private val stringProvider: ResourceProvider,
    internal val leagueRepository: TournamentsProvider,
    private val errorHandler: MatchCalendars,
    internal val unfinishedLoader: TimelineRepository,
    internal val finishedLoader: MatchPager,
    internal val teamRepository: TeamsProvider,
    internal val cardMapper: ScheduleItemMapper,
    externalErrorButtonClickHelper: ExternalErrorButtonClickHelper
) : ViewModel(), FragmentResultReceiver {
    /**
     * Only these three keys are handled in deliverResult. A result under any other key leaves
     * the filters unchanged.
     */
    private val filterKeys = listOf(LEAGUE_KEY, SEASON_KEY, TEAM_KEY)

    val filters = MutableStateFlow(Filters())

    internal val _loadState = MutableStateFlow<Any>(LoadState.IDLE)
    val loadState: MutableStateFlow<Any> = _loadState

    internal val _unfinishedItems = MutableStateFlow<List<ListItem>>(emptyList())
    val unfinishedItems: StateFlow<List<ListItem>> = _unfinishedItems

    internal val _finishedItems = MutableStateFlow<List<ListItem>>(emptyList())
    val finishedItems: StateFlow<List<ListItem>> = _finishedItems

    internal val _filtersState = MutableStateFlow(GamesFiltersState(null, null, false, null, false, false))
    val filtersState: StateFlow<GamesFiltersState> = _filtersState

    /**
     * Events are not replayed, so a collector started after recreation does not see an old change
     * again; the buffer lets emit go on without waiting for a slow collector.
     */
    internal val _filtersChanged = MutableSharedFlow<Any>(extraBufferCapacity = 5)
    val filtersChanged: SharedFlow<Any> = _filtersChanged

    var lastFilters: Filters? = null
    var loadJob: Job? = null

    init {
        // The listener is bound to viewModelScope, so it stops when the view model is cleared.
        externalErrorButtonClickHelper.setOnErrorButtonClickListener(viewModelScope) {
            onErrorButtonClick()
        }
    }

    override fun getRequestKeys(): List<String> = filterKeys

    override fun deliverResult(key: String, parcelable: Parcelable?) {
        when (key) {
            LEAGUE_KEY -> {
                // Choosing a league drops both the selected season and the selected team.
                filters.value = Filters(leagueId = (parcelable as SelectorResult).selectedId)
            }
            SEASON_KEY -> {
                // Choosing a season drops the selected team
                filters.value = Filters(filters.value.leagueId, (parcelable as SelectorResult).selectedId)
            }
            // Choosing a team keeps the league and season as they are.
            TEAM_KEY -> {
                filters.value = filters.value.copy(teamId = (parcelable as SelectorResult).selectedId)
            }
        }
    }

    fun loadGames() {
        // Calls made while the collection is still running are ignored. Later filter changes are
        // already picked up by that collection.
        if (loadJob?.isActive == true) {
            return
        }

        _loadState.value = UiStateLoading.Loading

        loadJob = viewModelScope.launch {
            // CancellationException is caught first so that cancelling the job is not shown as an
            // error.
            try {
                // collectLatest cancels the block still running for the previous filters when a
                // new value arrives.
                filters.collectLatest(loadGamesFlow(this@GamesFiltersViewModel))
            } catch (e: CancellationException) {
            } catch (e: Throwable) {
                // Any other failure ends the collection, and the job becomes inactive, so a later
                // loadGames call can start it again.
                _loadState.value = ErrorState(stringProvider.map(e, true))
            }
        }
    }

    fun load() = loadGames()

    /**
     * A match card opens that match; the loading cell at the end of a row opens nothing.
     */
    fun onItemClick(item: ListItem) {
        if (item is GameListItem) {
            router.navigate(FragmentType.GAME, GameParameters(item.id), false)
        }
    }

    /**
     * Asks the upcoming row's timeline for newer pages; a request already waiting is not repeated.
     */
    fun loadMoreUnfinished() {
        if (unfinishedLoader.refreshRequested.compareAndSet(false, true)) {
            unfinishedLoader.updates.tryEmit(Unit)
        }
    }

    /**
     * Asks the finished row's pager for older pages; a request already waiting is not repeated.
     */
    fun loadMoreFinished() {
        if (finishedLoader.refreshRequested.compareAndSet(false, true)) {
            finishedLoader.updates.tryEmit(FormEvent)
        }
    }

    fun onErrorButtonClick() {
        // A retry happens only after a failed load.
        if (_loadState.value is ErrorState) {
            loadGames()
        }
    }
}
