package app.home

import android.view.ViewGroup
import androidx.leanback.widget.FacetProvider
import androidx.leanback.widget.FacetProviderAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cache.LongCache
import app.callback.FragmentRef
import app.callback.ItemClickListener
import app.binding.GridBinding
import ui.adapter.DiffAdapter
import ui.adapter.BaseViewHolder

class LeagueAdapter(
    private val facets: LeagueHost,
    private val factory: CollectionFactory
) : DiffAdapter(), FacetProviderAdapter {

    /**
     * Maps a row id to the id of its selected entry; the default null means nothing is saved.
     */
    private val cache = LongCache<Long?>(null)
    private val clickListener = ItemClickListener(17, this)
    private val selectionListener = ItemClickListener(18, this)
    var current: FragmentRef? = null

    // The names the dispatchers read the fragment link and the selection map by.
    val host get() = current
    val fragmentLink get() = current
    val selectedItemIds get() = cache

    init {
        initialize()
    }

    override fun getFacetProvider(type: Int): FacetProvider? = facets.getHostItem(type)

    override fun getItemId(position: Int): Long = (this.items[position] as ListItem).itemId

    override fun getItemViewType(position: Int): Int = (this.items[position] as ListItem).viewType

    /**
     * Only view types 0 (league header) and 1 (collection) exist; any other type throws
     * AssertionError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        0 -> LeagueViewHolder(parent)
        1 -> CollectionViewHolder(parent, factory)
        else -> throw AssertionError()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // For the header, this cancels its collectors and drops its view model and listener.
        (holder as BaseViewHolder).onRecycled()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        val bHolder = holder
        if (bHolder is LeagueViewHolder) {
            val header = item as HeaderItem
            bHolder.listener = this.selectionListener
            val previous = bHolder.viewModel
            val mainViewModel = header.viewModel
            // Rebinding with the same view model skips startLoading, so running collectors are not
            // restarted.
            if (previous != mainViewModel) {
                bHolder.viewModel = mainViewModel
                bHolder.startLoading()
            }
        } else if (bHolder is CollectionViewHolder) {
            val collectionItem = item as CollectionItem
            val binding = bHolder.binding as GridBinding
            val savedId = this.cache.get(item.id)

            bHolder.item = collectionItem
            bHolder.listener = this.clickListener

            binding.titleView.setText(collectionItem.title)

            val gridView = binding.gridView
            val items = collectionItem.items
            bHolder.itemsAdapter.submitItems(items)

            // Restore the previously selected entry, falling back to the first one
            val pos = if (savedId != null) {
                var index = -1
                // With duplicate ids, the first match wins.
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
            // For example, a saved id missing from items, or an empty list, yields -1, which
            // becomes position 0.
            gridView.setSelectedPosition(pos.coerceAtLeast(0))
        }
    }

    override fun areItemsSame(item1: Any, item2: Any): Boolean {
        // Rows with equal ids count as the same row even when their titles or entries differ.
        return (item1 as ListItem).itemId == (item2 as ListItem).itemId
    }

    override fun submitItems(items: List<Any>) {
        // Only an empty list clears saved selections; non-empty lists keep entries for ids that
        // were removed.
        if (items.isEmpty()) {
            this.cache.clear()
        }
        super.submitItems(items)
    }
}
