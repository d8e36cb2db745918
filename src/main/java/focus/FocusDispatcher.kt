package focus

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import java.util.ArrayList

/**
 * Decides focus for a CustomFrameLayout or CustomConstraintLayout. Each call defaults to the
 * layout's own behaviour, so a dispatcher overrides only what it changes.
 */
interface FocusDispatcher {

    fun dispatchAddFocusables(host: FocusInterceptor, views: ArrayList<View?>?, direction: Int, focusableMode: Int) {
        host.superAddFocusables(views, direction, focusableMode)
    }

    /**
     * A null result leaves the search to the layout.
     */
    fun dispatchFocusSearch(direction: Int, focused: View?, host: FocusInterceptor): View? {
        return host.superFocusSearch(focused, direction)
    }

    fun dispatchRequestFocusInDescendants(host: FocusInterceptor, direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return host.superRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Sees each key event before the layout dispatches it; true consumes it.
     */
    fun dispatchKeyEvent(root: View, event: KeyEvent?): Boolean {
        return false
    }
}
