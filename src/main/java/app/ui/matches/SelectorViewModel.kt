package app.ui.matches

import state.ErrorState
import state.UiStateLoading

import androidx.recyclerview.widget.RecyclerView

import app.errors.ResourceProvider

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SelectorViewModel(resourceProvider: ResourceProvider)
    : BaseViewModel() {

    protected val errorMapper: ResourceProvider = resourceProvider

    private val _contentState: MutableStateFlow<List<SelectorItem>> = MutableStateFlow(emptyList<SelectorItem>())
    val contentState = _contentState.asStateFlow()

    protected var items: List<SelectorItem> = emptyList()

    // RecyclerView.NO_ID is -1, so -1 means no row is selected.
    var selectedItemIndex: Int = RecyclerView.NO_ID.toInt()

    var job: Job? = null

    open fun onRefresh() {
        //do nothing
    }

    protected abstract fun enrichList(itemList: List<SelectorItem>): List<SelectorItem>

    abstract fun onItemClick(item: SelectorItem)

    /**
     * The id of the current choice, which the list selects when it is shown; null selects none.
     */
    abstract fun selectionFlow(): Flow<Long?>

    // The Loading state is set inside the launched job; onRefresh runs right after launch, without
    // waiting for the load. A load still running is cancelled first, so only the newest one
    // reports and onStop can cancel it.
    fun refresh() {
        job?.cancel()
        job = launch {
            try {
                _state.value = UiStateLoading
                load()
            } catch (e: CancellationException) {
                // cancellation is not reported as an error
            } catch (e: Throwable) {
                // Errors become ErrorState, which stops onStart from reloading automatically.
                _state.value = ErrorState(errorMapper.map(e, true))
            }
        }
        onRefresh()
    }

    private suspend fun load() {
        val itemList = loadItems()
        items = enrichList(itemList)
        // The content list is published before DataState.
        _contentState.value = items.mapToContentItemList()
        _state.value = DataState(items)
    }

    protected abstract suspend fun loadItems(): List<SelectorItem>

    private fun List<SelectorItem>.mapToContentItemList(): List<SelectorItem> {
        return toMutableList()
    }
}
