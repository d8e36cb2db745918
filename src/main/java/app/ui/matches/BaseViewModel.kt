package app.ui.matches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.PageState
import app.state.UiStateLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A view model with a screen state, starting with Loading, and jobs bound to its own scope.
 */
abstract class BaseViewModel : ViewModel() {

    protected val _state = MutableStateFlow<PageState>(UiStateLoading.Loading)
    val state: StateFlow<PageState> = _state

    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /**
     * A configuration change keeps the running load, since the view model outlives the view.
     */
    fun onRotation() {}
}
