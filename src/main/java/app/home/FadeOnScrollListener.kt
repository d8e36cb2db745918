/*
 * Fades the first visible row while the list scrolls, but only when that row is a
 * LeagueViewHolder.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class FadeOnScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView.childCount <= 0) {
            return
        }

        val firstChild = recyclerView.getChildAt(0)
        val holder = recyclerView.getChildViewHolder(firstChild)
        if (holder !is LeagueViewHolder) {
            return
        }

        holder.itemView.apply {
            // Example: with height 200 and y of -50, yPos is 0.25 and alpha is 0.5. At y of -100
            // or beyond, alpha stays at 0.
            val yPos = abs(y / height)
            alpha = 1f - max(0f, min(2f * yPos, 1f))
        }
    }

}
