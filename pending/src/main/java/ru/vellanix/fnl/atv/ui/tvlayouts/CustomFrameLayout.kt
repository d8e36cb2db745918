package ru.vellanix.fnl.atv.ui.tvlayouts

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayList
import focus.FocusDispatcher
import focus.FocusInterceptor
import focus.KeyInterceptListener

/**
 * Hands addFocusables, focusSearch and onRequestFocusInDescendants to focusDispatcher when one is
 * set. With none, it behaves as a plain FrameLayout.
 */
class CustomFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), FocusInterceptor {

    var focusDispatcher: FocusDispatcher? = null

    fun setOnKeyInterceptListener(listener: KeyInterceptListener?) {}

    override fun addFocusables(views: ArrayList<View?>?, direction: Int, focusableMode: Int) {
        // Copied to a local so the null check and the call see the same dispatcher.
        val dispatcher = focusDispatcher
        if (dispatcher != null) {
            dispatcher.dispatchAddFocusables(this, views, direction, focusableMode)
            return
        }
        super.addFocusables(views, direction, focusableMode)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val dispatcher = focusDispatcher
        if (dispatcher != null) {
            // The dispatcher takes direction before focused.
            return dispatcher.dispatchFocusSearch(direction, focused, this)
        }
        return super.focusSearch(focused, direction)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val dispatcher = focusDispatcher
        if (dispatcher != null) {
            return dispatcher.dispatchRequestFocusInDescendants(this, direction, previouslyFocusedRect)
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Lets the dispatcher reach the standard FrameLayout behaviour without re-entering the
     * overrides above.
     */
    override fun superAddFocusables(views: ArrayList<View?>?, direction: Int, focusableMode: Int) {
        super.addFocusables(views, direction, focusableMode)
    }

    override fun superFocusSearch(focused: View?, direction: Int): View? {
        return super.focusSearch(focused, direction)
    }

    override fun superRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }
}
