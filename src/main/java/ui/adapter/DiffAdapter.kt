/*
 * A base RecyclerView adapter that keeps its rows in items and updates them by diffing. Subclasses
 * supply row binding and an identity check. submitItems diffs the old list against the new one,
 * replaces the contents, and then dispatches the changes so the adapter can animate the rows.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()

    abstract fun bindItem(holder: RecyclerView.ViewHolder, item: Any)
    abstract fun areItemsSame(oldItem: Any, newItem: Any): Boolean

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The adapters' items keep their ids, so the grids can keep focus and selection across updates.
     */
    fun initialize() {
        setHasStableIds(true)
    }

    open fun submitItems(newItems: List<Any>) {
        val comparator = ::areItemsSame
        // The diff must be calculated before items is cleared, because the callback reads this
        // same list instance as the old list.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newItems, comparator))
        items.clear()
        items.addAll(newItems)
        // Updates are dispatched after items holds the new rows, so getItemCount already matches
        // the new list when the RecyclerView applies them.
        diffResult.dispatchUpdatesTo(this)
    }
}
