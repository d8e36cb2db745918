package app.views

import android.view.View

object ViewFinder {

    /**
     * The view with [id] in [root]'s hierarchy, or null; whether it can take focus is left to the
     * caller.
     */
    fun findFocusable(root: View, id: Int): View? = root.findViewById(id)
}
