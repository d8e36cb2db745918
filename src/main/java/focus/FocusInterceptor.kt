package focus

import android.graphics.Rect
import android.view.View
import java.util.ArrayList

/**
 * A layout whose focus handling a FocusDispatcher takes over. The super* calls reach the layout's
 * own behaviour without going back through the dispatcher.
 */
interface FocusInterceptor {

    fun superAddFocusables(views: ArrayList<View?>?, direction: Int, focusableMode: Int)

    fun superFocusSearch(focused: View?, direction: Int): View?

    fun superRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean
}
