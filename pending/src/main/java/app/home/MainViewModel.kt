package app.home

import app.fragment.FragmentNavigator
import app.sync.UiStateLoading
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MainViewModel(
    internal val router: FragmentNavigator,
    internal val resources: ResourceProvider,
    internal val cacheHolder: CacheHolder,
    internal val requestOptionKey: RequestOptionKey,
    internal val league: LeagueDataSource,
    internal val timelineSync: TimelineSync,
    internal val repository: TimelineRepository,
    internal val syncWorker: SyncWorker,
    internal val leagueSource: LeagueDataSource,
    internal val prefs: Prefs,
    externalErrorButtonClickHelper: ExternalErrorButtonClickHelper,
) : ViewModel() {

    /**
     * Guards onErrorButtonClick so only one retry runs at a time.
     */
    private var openJob: Job? = null
    private var loadJob: Job? = null

    /**
     * Internal because ErrorHandlingCoroutine writes error states into it; starts as loading.
     */
    internal val _loadingState = MutableStateFlow<UiState>(UiStateLoading)
    val loadingState: StateFlow<UiState> = _loadingState

    private val _errorState = MutableStateFlow<Set<Any>>(emptySet())
    val errorState: StateFlow<Set<Any>> = _errorState

    private val _bannersState = MutableStateFlow<BannersState?>(null)
    val bannersState: StateFlow<BannersState?> = _bannersState

    private val _contentState = MutableStateFlow<List<Any>>(emptyList())
    val contentState: StateFlow<List<Any>> = _contentState

    private val _itemsState = MutableStateFlow<List<Any>>(emptyList())
    val itemsState: StateFlow<List<Any>> = _itemsState

    init {
        prefs.registerListener(HomeSelectionHandler(3, this))
        externalErrorButtonClickHelper.init(viewModelScope) {
            onErrorButtonClick()
        }
    }

    override fun onCleared() {
        // Drops the listener registered in init, which holds this view model.
        prefs.registerListener(null)
    }

    fun onErrorButtonClick() {
        // While a retry is still running, further clicks are ignored.
        if (openJob?.isActive == true) return

        // Shows loading right away, before the retry coroutine has started.
        _loadingState.value = UiStateLoading
        openJob = viewModelScope.launch {
            ErrorHandlingCoroutine(this@MainViewModel)()
        }
    }

}
