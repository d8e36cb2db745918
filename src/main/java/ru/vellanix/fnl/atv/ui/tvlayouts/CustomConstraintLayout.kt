/*
 * Wraps ConstraintLayout so that an optional FocusDispatcher can handle keys and make this
 * layout's focus decisions. With no dispatcher, every override falls through to the standard
 * behaviour. With one, focusables and descendant focus come from the dispatcher, and keys or focus
 * search fall back only when it declines. The superX methods give the dispatcher the layout's own
 * behaviour without calling back into it. The companion builds a dispatcher from a single search
 * lambda.
 */
package ru.vellanix.fnl.atv.ui.tvlayouts

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.ArrayList
import focus.FocusDispatcher
import focus.FocusInterceptor
import focus.KeyInterceptListener

class CustomConstraintLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), FocusInterceptor {

    /**
     * Null leaves the layout's standard focus and key handling.
     */
    var focusDispatcher: FocusDispatcher? = null

    /**
     * The form the screens call; the same as assigning focusDispatcher.
     */
    @JvmName("assignFocusDispatcher")
    fun setFocusDispatcher(dispatcher: FocusDispatcher?) {
        focusDispatcher = dispatcher
    }

    fun setOnKeyInterceptListener(listener: KeyInterceptListener?) {}

    /**
     * The dispatcher sees each key first and may consume it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return focusDispatcher?.dispatchKeyEvent(this, event) == true || super.dispatchKeyEvent(event)
    }

    /**
     * A dispatcher replaces collection entirely; it can call superAddFocusables to include the
     * default focusables.
     */
    override fun addFocusables(views: ArrayList<View?>?, direction: Int, focusableMode: Int) {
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
            // The dispatcher takes direction before focused. When it finds nothing, the
            // layout's own search runs.
            return dispatcher.dispatchFocusSearch(direction, focused, this)
                ?: super.focusSearch(focused, direction)
        }
        return super.focusSearch(focused, direction)
    }

    /**
     * Unlike focusSearch, the dispatcher's answer is returned as is, with no fallback.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val dispatcher = focusDispatcher
        if (dispatcher != null) {
            return dispatcher.dispatchRequestFocusInDescendants(this, direction, previouslyFocusedRect)
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Goes straight to the standard implementation, so a dispatcher calling it cannot recurse into
     * itself.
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

    companion object {
        /**
         * A dispatcher that only answers focus searches, with (focused, direction). A null answer
         * leaves the search to the layout.
         */
        fun FocusDispatcher(focusSearch: (focused: View?, direction: Int) -> View?): FocusDispatcher =
            object : FocusDispatcher {
                // Restores the lambda's (focused, direction) order; the host is ignored, and no
                // other dispatcher method is overridden.
                override fun dispatchFocusSearch(direction: Int, focused: View?, host: FocusInterceptor): View? =
                    focusSearch(focused, direction)
            }
    }
}
