/*
 * Pads itself by the keyboard (IME) insets and scrolls the focused descendant toward the middle of
 * the area left visible. onApplyWindowInsets sets the top and bottom padding, then re-centers. A
 * global focus listener, registered only while attached, also re-centers when focus lands inside
 * this view. The container itself never takes focus.
 */
package ru.vellanix.fnl.atv.ui

import androidx.core.view.WindowInsetsCompat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets

import androidx.core.widget.NestedScrollView

class InsetScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs),
    ViewTreeObserver.OnGlobalFocusChangeListener {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val i = WindowInsetsCompat.toWindowInsetsCompat(insets, this).getInsets(WindowInsetsCompat.Type.ime())
        // Left and right padding are reset to zero on every inset pass, dropping any set in
        // layout.
        setPadding(0, i.top, 0, i.bottom)
        scrollToFocus()

        return super.onApplyWindowInsets(insets)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (hasFocus()) {
            scrollToFocus()
        }
    }

    // Centers the focused child when it is partly covered by the inset padding
    private fun scrollToFocus() {
        if (paddingTop < 1 && paddingBottom < 1) {
            return
        }

        findFocus()?.let {
            getLocationInWindow(location)
            val thisTop = location[1]
            it.getLocationInWindow(location)

            // Both positions are window coordinates, so the difference is the item's top measured
            // from this view's top edge.
            val itemTop = location[1] - thisTop
            val itemBottom = itemTop + it.height
            val mainBottom = height - paddingBottom

            if (itemTop < paddingTop || itemBottom > mainBottom) {
                // Example: height 1000, paddingTop 0 and paddingBottom 400 give mainBottom 600 and
                // visibleCenter 300. An item at top 550 with height 100 has center 600, so dy is
                // 300.
                val visibleCenter: Int =
                    paddingTop + (mainBottom - paddingTop) / 2
                val center: Int = itemTop + it.height / 2
                val dy = center - visibleCenter
                if (dy != 0) {
                    smoothScrollBy(0, dy)
                }
            }
        }
    }

    /**
     * Reused by each getLocationInWindow call, first for this view and then for the focused item.
     */
    private val location = IntArray(2)

    init {
        isFocusableInTouchMode = false
        focusable = View.NOT_FOCUSABLE
    }
}
