package app.focus

import android.view.View

object FocusHelper {

    /**
     * The focused view inside root, or null when focus is elsewhere.
     */
    fun findFocusedView(root: View): View? = root.findFocus()

    /**
     * The view with that id inside root, or null (also for View.NO_ID).
     */
    fun findViewWithId(root: View, id: Int): View? = root.findViewById(id)
}
