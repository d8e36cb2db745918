/*
 * Feeds DiffUtil the old and new lists. Identity comes from the supplied comparator, content
 * equality comes from equals, and the list sizes come from the lists themselves. The old list is
 * read during the diff, so it must not change until calculateDiff returns.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    private val mOldItems: ArrayList<Any>,
    private val mNewItems: List<Any>,
    private val itemsComparator: (left: Any, right: Any) -> Boolean
): DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity uses itemsComparator. DiffUtil compares contents only for pairs reported the
        // same here.
        return itemsComparator(mOldItems[oldItemPosition], mNewItems[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldItems[oldItemPosition]
        val newItem = mNewItems[newItemPosition]
        // Uses the items' equals. Data classes therefore compare field by field, while classes
        // that do not override equals compare by reference, so every rebuilt object counts as
        // changed.
        return oldItem == newItem
    }

    fun getNewItem(position: Int): Any {
        return mNewItems[position]
    }


    override fun getNewListSize(): Int {
        return mNewItems.size
    }

    override fun getOldListSize(): Int {
        return mOldItems.size
    }
}
