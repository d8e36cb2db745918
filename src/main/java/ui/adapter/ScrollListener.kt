/*
 * Runs GridScrollHelper.handleView on every child the layout manager holds. This happens when
 * scrolling goes idle and, during a scroll, whenever the accumulated horizontal distance passes
 * the helper's threshold.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

class ScrollListener(private val owner: GridScrollHelper): RecyclerView.OnScrollListener() {

    /**
     * The sum of dx since the last pass. It is reset after each pass and on idle.
     */
    var scrollDistance = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollDistance = 0
            val helper = owner
            val layoutManager = helper.recyclerView.layoutManager ?: return
            (0 until layoutManager.childCount).forEach { index ->
                val child = layoutManager.getChildAt(index)!!
                helper.handleView(child)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val helper = owner
        //Check if the scroll is passed this threshold
        scrollDistance += dx
        // For example, with a threshold of 100, scrolls of 40, 40 and 30 reach 110 and trigger a
        // pass on the third. Opposite moves of 60 and -60 cancel to 0. An event with a dx of 0
        // always triggers a pass.
        if (scrollDistance.absoluteValue > helper.threshold || dx == 0)  {
            scrollDistance = 0
            val layoutManager = helper.recyclerView.layoutManager ?: return
            (0 until layoutManager.childCount).forEach { index ->
                val child = layoutManager.getChildAt(index)!!
                helper.handleView(child)
            }
        }
    }
}
