/*
 * Holds the home screen's state flows and starts loading. onErrorButtonClick, also reached through
 * refresh and the external error button, sets Loading and launches ErrorHandlingCoroutine unless a
 * load is still active. The mutable flows are internal so package code such as
 * ErrorHandlingCoroutine can write them, while the screen reads the read-only views. The listener
 * registered with leagueSelection in init is removed again in onCleared.
 */
package app.home

import app.banner.BannerItem
import app.emoji.ExternalErrorButtonClickHelper
import app.errors.ResourceProvider
import app.feed.TimelineRepository
import app.fragment.FragmentNavigator
import app.image.DispatchLambda
import app.prefs.SelectionDebouncer
import app.model.League
import app.state.PageState
import app.state.UiStateLoading
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MainViewModel(
    internal val router: FragmentNavigator,
    internal val resources: ResourceProvider,
    internal val bannersStore: BannersStore,
    internal val rowsBuilder: RowsBuilder,
    internal val league: LeagueDataSource,
    internal val timeline: TimelineRepository,
    internal val leaguesRepository: LeaguesRepository,
    internal val categoriesStore: CategoriesStore,
    internal val leagueCategories: LeagueDataSource,
    internal val leagueSelection: SelectionDebouncer,
    externalErrorButtonClickHelper: ExternalErrorButtonClickHelper,
    internal val analytics: Analytics,
) : ViewModel() {

    /**
     * The running load; resolverJob exposes it and onErrorButtonClick checks it to avoid starting
     * a second load.
     */
    private var openJob: Job? = null
    internal var loadJob: Job? = null

    /**
     * Starts as Loading, so the screen shows progress before the first load finishes.
     */
    internal val state = MutableStateFlow<PageState>(UiStateLoading.Loading)
    val loadingState: StateFlow<PageState> = state

    private val _errorState = MutableStateFlow<Set<Any>>(emptySet())
    val errorState: StateFlow<Set<Any>> = _errorState

    internal val selectedLeague = MutableStateFlow<League?>(null)
    val bannersState: StateFlow<League?> = selectedLeague

    internal val rows = MutableStateFlow<List<Any>>(emptyList())
    val screenItems: StateFlow<List<Any>> = rows

    private val _itemsState = MutableStateFlow<List<Any>>(emptyList())
    val itemsState: StateFlow<List<Any>> = _itemsState

    init {
        // Cleared in onCleared, so the debouncer drops this view model when it is cleared.
        leagueSelection.registerListener(DispatchLambda(3, this))
        externalErrorButtonClickHelper.init(viewModelScope) {
            onErrorButtonClick()
        }
    }

    override fun onCleared() {
        leagueSelection.registerListener(null)
    }

    /**
     * Initializers from here on run after the init block, in source order, so code reached from
     * init still sees these properties unset.
     */
    internal val itemsRepository = ItemsRepository(timeline)

    /**
     * The league ids the selector offers (null is FNL), set by observeSelection.
     */
    internal val availableIds = MutableStateFlow<Set<Long?>>(emptySet())

    /**
     * Each id is matched against the int id of each League entry. Null or unknown ids yield null,
     * so the list has one entry per id; for example, {null, 7} gives null followed by the entry
     * with id 7, or null if there is none.
     */
    internal val availableLeagues: Flow<List<League?>> = availableIds.map { ids ->
        ids.map { id -> League.entries.firstOrNull { it.id.toLong() == id } }
    }

    /**
     * The carousel's banners, set by observeSelection.
     */
    internal val banners = MutableStateFlow<List<BannerItem>>(emptyList())

    /**
     * The banner whose play button was clicked last is opened by this job.
     */
    internal var playJob: Job? = null

    /**
     * Each call builds a fresh OpenContentCoroutine and runs it in the caller's coroutine.
     */
    internal suspend fun play(id: Long) = OpenContentCoroutine(this, id)()

    // The screen cancels these when it stops: the banner opening always, the loading unless the
    // activity is only being recreated.

    internal var activityResultJob: Job?
        get() = playJob
        set(value) {
            // Another name for playJob; writing either one replaces the same job.
            playJob = value
        }

    internal var resolverJob: Job?
        get() = openJob
        set(value) {
            // Another name for openJob, so cancelling resolverJob cancels the running load.
            openJob = value
        }

    /**
     * Loads the screen unless a load is running.
     */
    fun refresh() = onErrorButtonClick()

    fun onErrorButtonClick() {
        // A finished or cancelled job lets a new load start; an active one makes repeated clicks
        // do nothing.
        if (openJob?.isActive == true) return

        // Set before launching, so the screen leaves any error state at once.
        state.value = UiStateLoading.Loading
        openJob = viewModelScope.launch {
            ErrorHandlingCoroutine(this@MainViewModel)()
        }
    }

}
