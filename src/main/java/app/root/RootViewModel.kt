package app.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.emoji.ExternalErrorButtonClickHelper
import app.errors.ResourceProvider
import app.fragment.FragmentNavigator
import app.fragment.FragmentType
import app.state.ErrorState
import app.state.PageState
import app.state.UiStateLoading
import app.errors.ErrorDescriptor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menulist.MenuItem
import prefs.PrefsHolder
import ru.vellanix.fnl.atv.R

/**
 * The root screen: makes the start-up request every screen depends on (loadData) and shows its
 * failure, keeps the side menu's state and opens the menu's screens.
 */
class RootViewModel(
    val router: FragmentNavigator,
    val prefsHolder: PrefsHolder,
    private val errorMapper: ResourceProvider,
    private val errorButtonClicks: ExternalErrorButtonClickHelper,
    private val loadData: suspend () -> Unit,
) : ViewModel() {

    /**
     * Null until the first load starts, then loading, content or an error.
     */
    private val _state = MutableStateFlow<PageState?>(null)
    val state: StateFlow<PageState?> = _state

    val loading: Flow<Boolean> = state.map { it == UiStateLoading.Loading }.distinctUntilChanged()

    val error: Flow<ErrorDescriptor?> = state.map { (it as? ErrorState)?.errorDescriptor }.distinctUntilChanged()

    /**
     * True once the load has succeeded.
     */
    val isReady: Flow<Boolean> = state.map { it == UiStateLoading.Content }.distinctUntilChanged()

    /**
     * Cancelled by the activity when it stops for good.
     */
    var loadJob: Job? = null

    /**
     * The last one-off root action; null until one happens.
     */
    val actions = MutableStateFlow<Any?>(null)

    /**
     * The root screens of the menu; an entry's id is its index here.
     */
    private val menuScreens = listOf(FragmentType.MAIN, FragmentType.GAMES, FragmentType.PROFILE)

    val menuItems = listOf(
        MenuItem(0, R.string.menu_home, R.drawable.menu_icon_home),
        MenuItem(1, R.string.menu_games, R.drawable.menu_icon_games),
        MenuItem(2, R.string.menu_profile, R.drawable.menu_icon_profile),
    )

    private val _uiStates = MutableStateFlow(RootState())
    val uiStates: StateFlow<RootState> = _uiStates

    val uiState: RootState
        get() = _uiStates.value

    fun updateUiState(state: RootState) {
        _uiStates.value = state
    }

    /**
     * Starts a new load, replacing one still running. A failure becomes an ErrorState, whose
     * descriptor the activity shows with a retry button.
     */
    fun load() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = UiStateLoading.Loading
            try {
                loadData()
                _state.value = UiStateLoading.Content
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _state.value = ErrorState(errorMapper.map(e, true))
            }
        }
    }

    /**
     * The root's error panel button: loads again, and tells the screens to load again too.
     */
    fun onErrorButtonClick() {
        load()
        errorButtonClicks.onErrorButtonClick()
    }

    /**
     * The highlight follows the shown root screen; screens outside the menu leave it where it is.
     */
    fun onScreenChanged(type: FragmentType?) {
        val index = menuScreens.indexOf(type)
        if (index >= 0) {
            updateUiState(uiState.copy(selected = index))
        }
    }

    /**
     * Closes the menu and shows the entry's screen as the new root.
     */
    fun onMenuItemClick(item: MenuItem) {
        val type = menuScreens.getOrNull(item.id) ?: return
        updateUiState(uiState.copy(selected = item.id, menuVisible = false))
        router.navigate(type, null, true)
    }

    /**
     * Keeps the state's selection with the menu's, so a later state does not move it back.
     */
    fun onMenuItemSelected(item: MenuItem) {
        if (item.id != uiState.selected) {
            updateUiState(uiState.copy(selected = item.id))
        }
    }
}
