/*
 * Adapter for the home screen rows: a league banner header (view type 0) and collection rows (view
 * type 1), each backed by a HomeItem. Header rows get the selection listener and the main view
 * model. Collection rows get the click listener and their items pushed into a nested adapter, with
 * the grid selection restored from selectedItemIds, which is read by collection id.
 */
package app.home

import android.view.ViewGroup
import androidx.leanback.widget.FacetProvider
import androidx.leanback.widget.FacetProviderAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cache.LongCache
import app.callback.FragmentRef
import app.callback.AdapterLink
import ui.adapter.DiffAdapter
import ui.adapter.BaseViewHolder

class LeagueAdapter(
    private val facets: RowFacets,
    private val factory: RecycledViewPoolSupplier
) : DiffAdapter(), FacetProviderAdapter {

    val selectedItemIds = LongCache<Long?>(null)
    private val clickListener = AdapterLink(17, this)
    private val selectionListener = AdapterLink(18, this)
    var fragmentLink: FragmentRef? = null

    init {
        initialize()
    }

    override fun getFacetProvider(type: Int): FacetProvider? = facets.getFacetProvider(type)

    /**
     * Item ids come from HomeItem.itemId, and areItemsSame compares the same field, so rows are
     * matched across updates by that id.
     */
    override fun getItemId(position: Int): Long = (this.items[position] as HomeItem).itemId

    override fun getItemViewType(position: Int): Int = (this.items[position] as HomeItem).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        0 -> LeagueViewHolder(parent)
        1 -> CollectionViewHolder(parent, factory)
        else -> throw AssertionError()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder).onRecycled()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        if (holder is LeagueViewHolder) {
            val header = item as HeaderItem
            holder.listener = this.selectionListener
            val previous = holder.viewModel
            val mainViewModel = header.viewModel
            // Loading restarts only when a different view model is bound, so rebinding the same
            // header does not cancel and relaunch its collectors.
            if (previous != mainViewModel) {
                holder.viewModel = mainViewModel
                holder.startLoading()
            }
        } else if (holder is CollectionViewHolder) {
            val collectionItem = item as CollectionItem
            val binding = holder.binding
            val savedId = this.selectedItemIds.get(item.id)

            holder.item = collectionItem
            holder.listener = this.clickListener

            binding.titleView.setText(collectionItem.title)

            val gridView = binding.gridView
            val items = collectionItem.items
            holder.adapter.submitItems(items)

            // Restore the previously selected entry, falling back to the first one
            val pos = if (savedId != null) {
                var index = -1
                for (i in items.indices) {
                    if (items[i].id == savedId) {
                        index = i
                        break
                    }
                }
                index
            } else {
                -1
            }
            // Example: saved id 42 with item ids [10, 42, 7] selects index 1; with no saved id, or
            // an id not in the list, -1 is clamped to 0, the first entry.
            gridView.setSelectedPosition(pos.coerceAtLeast(0))
        }
    }

    override fun areItemsSame(item1: Any, item2: Any): Boolean {
        return (item1 as HomeItem).itemId == (item2 as HomeItem).itemId
    }

    override fun submitItems(items: List<Any>) {
        // An empty submission clears every saved selection, so collections shown later start again
        // at their first entry.
        if (items.isEmpty()) {
            this.selectedItemIds.clear()
        }
        super.submitItems(items)
    }
}
