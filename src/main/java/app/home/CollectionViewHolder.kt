/*
 * Builds a grid row whose grid shows a ContentAdapter, with spacing and a recycled view pool set
 * up once per holder. Item selection, child-view selection and reaching the grid's end are handed
 * to objects built around this holder. onRecycled empties the adapter before the holder is reused.
 */
package app.home

import android.view.ViewGroup
import app.callback.AdapterLink
import app.binding.GridBinding
import app.games.ChildSelectionListener
import app.image.DispatchLambda
import app.tasks.DispatchRunnable
import app.ui.matches.ContentAdapter
import ru.vellanix.fnl.atv.R
import ui.adapter.BindingViewHolder
import ui.adapter.GridScrollHelper

internal class CollectionViewHolder(
    parent: ViewGroup,
    recycledViewPoolSupplier: RecycledViewPoolSupplier
) : BindingViewHolder<GridBinding>(GridBinding::inflate, parent) {

    val adapter: ContentAdapter
    private var gridEndCallback: GridEndCallback? = null
    var item: CollectionItem? = null

    // The link to the adapter the row is bound by.

    val adapterLink get() = listener as AdapterLink?

    init {
        adapter = ContentAdapter(1)
        // The supplier is invoked once per holder, and the pool it returns is set on this grid.
        recycledViewPoolSupplier.invoke().also {
            binding.gridView.setRecycledViewPool(it)
        }
        binding.gridView.setItemSpacing(itemView.resources.getDimensionPixelOffset(R.dimen.home_content_border))
        binding.gridView.adapter = adapter
        adapter.selectionHandler = DispatchLambda(2, this)
        binding.gridView.addOnChildViewHolderSelectedListener(
            ChildSelectionListener(2, this)
        )

        // The helper is created only for what its constructor attaches to gridView; no reference
        // to it is kept.
        GridScrollHelper(
            binding.gridView,
            GridEndCallback(27, DispatchRunnable(19, this))
        )
    }

    override fun onRecycled() {
        gridEndCallback = null
        // Submitting an empty list drops the previous row's cards, so a reused holder starts from
        // an empty grid.
        adapter.submitItems(emptyList())
    }

}
