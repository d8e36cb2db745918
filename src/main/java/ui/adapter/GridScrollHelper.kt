package ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs callback when a grid shows its last item, to load more. The grid's children are checked
 * after scrolling by threshold pixels, when scrolling stops and when a child is attached.
 */
class GridScrollHelper(
    val recyclerView: RecyclerView,
    private val callback: Runnable
) {

    val threshold = 100

    private val scrollListener = ScrollListener(this)
    private val childAttachListener = ChildAttachListener(this)

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
    }

    fun handleView(view: View) {
        val adapter = recyclerView.adapter ?: return
        val position = recyclerView.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == adapter.itemCount - 1) {
            callback.run()
        }
    }

    fun destroy() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)
    }
}
