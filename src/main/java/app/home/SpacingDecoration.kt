package app.home

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.vellanix.fnl.atv.R

class SpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    /**
     * Row spacing comes from two dimension resources, read once when the decoration is created.
     */
    val spacing = resources.getDimensionPixelOffset(R.dimen.home_row_spacing)
    val headerSpacing = resources.getDimensionPixelOffset(R.dimen.home_header_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)

        // Only the bottom offset is set. The league header row gets headerSpacing and every other
        // row gets spacing.
        if (holder is LeagueViewHolder) {
            outRect.set(0, 0, 0, headerSpacing)
        } else {
            outRect.set(0, 0, 0, spacing)
        }
    }
}
