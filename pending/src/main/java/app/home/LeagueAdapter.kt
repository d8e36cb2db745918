package app.home

import android.view.ViewGroup
import androidx.leanback.widget.j_2
import androidx.leanback.widget.v_2
import app.cache.LongCache
import app.callback.FragmentRef
import app.callback.ItemClickListener
import app.binding.GridBinding
import app.exception.CollectionFactory
import ui.adapter.DiffAdapter
import ui.adapter.ItemHolder

class LeagueAdapter(
    private val host: LeagueHost,
    private val factory: CollectionFactory
) : DiffAdapter<ListItem>(), j_2 {

    /**
     * Maps a row id to the id of its selected entry; the default null means nothing is saved.
     */
    private val cache = LongCache<Long?>(null)
    private val clickListener = ItemClickListener(17, this)
    private val selectionListener = v_2(18, this)
    var current: FragmentRef? = null

    init {
        initialize()
    }

    override fun a(position: Int): HostItemView? = host.getHostItem(position)

    override fun getItemId(position: Int): Long = this.items[position].id

    override fun getItemViewType(position: Int): Int = (this.items[position] as ListItem).viewType

    /**
     * Only view types 0 (league header) and 1 (collection) exist; any other type throws
     * AssertionError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder = when (viewType) {
        0 -> LeagueViewHolder(parent)
        1 -> CollectionViewHolder(parent, factory)
        else -> throw AssertionError()
    }

    override fun onViewRecycled(holder: ItemHolder) {
        // For the header, this cancels its collectors and drops its view model and listener.
        holder.reset()
    }

    override fun bindItem(holder: ItemHolder, item: ListItem) {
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

    override fun areItemsSame(item1: ListItem, item2: ListItem): Boolean {
        // Rows with equal ids count as the same row even when their titles or entries differ.
        return item1.id == item2.id
    }

    override fun submitItems(items: List<ListItem>) {
        // Only an empty list clears saved selections; non-empty lists keep entries for ids that
        // were removed.
        if (items.isEmpty()) {
            this.cache.clear()
        }
        super.submitItems(items)
    }
}
