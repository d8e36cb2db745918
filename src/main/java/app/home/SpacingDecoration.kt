package app.home

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    /**
     * Row spacing comes from two dimension resources, read once when the decoration is created.
     */
    val spacing = resources.getDimensionPixelOffset(2131165277)
    val lastSpacing = resources.getDimensionPixelOffset(2131166236)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)

        // Only the bottom offset is set. The league header row gets lastSpacing and every other
        // row gets spacing.
        if (holder is LeagueViewHolder) {
            outRect.set(0, 0, 0, lastSpacing)
        } else {
            outRect.set(0, 0, 0, spacing)
        }
    }
}
