package app.ui.matches

import state.ErrorState
import state.UiStateLoading

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SelectorViewModel
    : BaseViewModel() {

    protected val errorMapper: SelectorErrorMapper = SelectorErrorMapper()

    private val _contentState: MutableStateFlow<List<Item>> = MutableStateFlow(emptyList<Item>())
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

    // The Loading state is set inside the launched job; onRefresh runs right after launch, without
    // waiting for the load.
    fun refresh() {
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
        items = enrichList(itemList).waterfall(20f)
        // The content list is published before DataState.
        _contentState.value = items.mapToContentItemList()
        _state.value = DataState(items)
    }

    protected abstract suspend fun loadItems(): List<SelectorItem>

    private fun List<SelectorItem>.mapToContentItemList(): List<Item> {
        return mapTo(mutableListOf(), SelectorItem::toViewTypeWrapper)
    }
}
