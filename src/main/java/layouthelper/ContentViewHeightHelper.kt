package layouthelper

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Centres a list's rows vertically when they all fit, by giving the list equal top and bottom
 * padding. Checked before each draw; the owner removes preDrawListener when done.
 */
class ContentViewHeightHelper(val view: RecyclerView) {

    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        val itemCount = view.adapter?.itemCount ?: 0
        val childCount = view.childCount
        // Only a list whose rows are all laid out has a known content height.
        if (childCount == 0 || childCount < itemCount) {
            return@OnPreDrawListener true
        }
        var top = Int.MAX_VALUE
        var bottom = Int.MIN_VALUE
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            top = min(top, child.top)
            bottom = max(bottom, child.bottom)
        }
        val padding = max(0, (view.height - (bottom - top)) / 2)
        if (padding == view.paddingTop && padding == view.paddingBottom) {
            true
        } else {
            // Skips this frame; the next layout draws the rows at their new place.
            view.setPadding(view.paddingLeft, padding, view.paddingRight, padding)
            false
        }
    }

    init {
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }
}
