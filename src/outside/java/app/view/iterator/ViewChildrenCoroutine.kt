package app.view.iterator

import android.view.View
import android.view.ViewGroup

/** The view itself, followed by its descendants when it is a view group. */
fun viewAndDescendants(view: View): Sequence<View> = sequence {
    // The view is yielded first, even when it is not a view group.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(DescendantIterator(ViewElementIterator(0, view)))
    }
}
