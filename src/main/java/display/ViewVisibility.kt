package display

import android.view.View

object ViewVisibility {

    /**
     * Whether the view can be seen: attached, and it and all its ancestors visible.
     */
    fun isAggregatedVisible(view: View): Boolean = view.isAttachedToWindow && view.isShown
}
