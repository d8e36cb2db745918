package app.home

import android.view.ViewGroup
import app.callback.ItemClickListener
import app.binding.GridBinding
import app.games.ChildSelectionListener
import app.ui.matches.ContentAdapter
import ru.vellanix.fnl.atv.R
import ui.adapter.BindingViewHolder
import ui.adapter.GridScrollHelper

internal class CollectionViewHolder(
    parent: ViewGroup,
    recycledViewPoolSupplier: RecycledViewPoolSupplier
) : BindingViewHolder<GridBinding>(GridBinding::inflate, parent) {

    val adapter: ContentAdapter
    private var childSelectionListener: RequestOptionKey? = null
    var item: CollectionItem? = null

    // The names the adapter, the card click, the row end and the selection memory use for the
    // members above and for the link to the adapter the row is bound by.

    val itemsAdapter get() = adapter
    val media get() = item
    val collection get() = item
    val adapterLink get() = listener as ItemClickListener?
    val listType get() = adapterLink
    val host get() = adapterLink

    init {
        adapter = ContentAdapter(1)
        // A shared pool lets nested grids reuse child views across collections.
        recycledViewPoolSupplier.invoke().also {
            binding.gridView.setRecycledViewPool(it)
        }
        binding.gridView.setItemSpacing(itemView.resources.getDimensionPixelOffset(R.dimen.home_content_border))
        binding.gridView.adapter = adapter
        // Selection is handled for this holder, so it sees the currently bound item.
        adapter.selectionHandler = HomeSelectionHandler(2, this)
        binding.gridView.addOnChildViewHolderSelectedListener(
            ChildSelectionListener(2, this)
        )

        GridScrollHelper(
            binding.gridView,
            RequestOptionKey(27, GridScrollTarget(19, this))
        )
    }

    /**
     * Emptying the adapter releases the old collection's children before this holder is rebound.
     */
    override fun onRecycled() {
        childSelectionListener = null
        adapter.submitItems(emptyList())
    }

}
