/*
 * Subclasses DiffAdapter with rows identified by id and submits two of them. After that first
 * submit it registers an observer, so the initial insertion goes unrecorded. A second submit
 * changes only the first row's title. The test expects exactly one change notification, at
 * position 0 for one item, and the new row stored in items.
 */
package ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiffAdapterTest {

    /**
     * A data class, so two rows with the same id but different titles are unequal.
     */
    private data class Row(val id: Long, val title: String)

    private class RowAdapter : DiffAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) = Unit

        /**
         * Identity is the id alone: Row(1, "a") and Row(1, "a2") count as the same item. The edit
         * therefore shows up as a change, not as a removal plus an insertion.
         */
        override fun areItemsSame(oldItem: Any, newItem: Any): Boolean = (oldItem as Row).id == (newItem as Row).id
    }

    @Test
    fun changedItemIsUpdatedInPlace() {
        val adapter = RowAdapter()
        adapter.submitItems(listOf(Row(1, "a"), Row(2, "b")))
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events += "changed $positionStart $itemCount"
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events += "inserted $positionStart $itemCount"
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events += "removed $positionStart $itemCount"
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Moves are recorded as well, so any reordering the diff reported would show up in
                // events.
                events += "moved $fromPosition $toPosition"
            }
        })

        adapter.submitItems(listOf(Row(1, "a2"), Row(2, "b")))

        assertEquals(listOf("changed 0 1"), events)
        assertEquals(Row(1, "a2"), adapter.items[0])
    }
}
