package app.root

import android.view.View
import app.binding.ScreenRootBinding
import focus.FocusDispatcher
import focus.FocusInterceptor

/**
 * Focus rules of the root layout: from the open menu, right stays in the menu (the menu then
 * closes, see MenuKeyListener); everything else is the layout's own search.
 */
class RootFocusDispatcher(private val binding: ScreenRootBinding) : FocusDispatcher {

    override fun dispatchFocusSearch(direction: Int, focused: View?, host: FocusInterceptor): View? {
        if (direction == View.FOCUS_RIGHT && focused != null && isInMenu(focused)) {
            return focused
        }
        return host.superFocusSearch(focused, direction)
    }

    private fun isInMenu(view: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current === binding.menuView) return true
            current = current.parent as? View
        }
        return false
    }
}
