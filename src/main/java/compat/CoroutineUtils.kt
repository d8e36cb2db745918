package compat

import android.view.View
import androidx.core.view.ViewCompat

/**
 * A listener for key events no view of the window handled.
 */
typealias UnhandledKeyEventListener = ViewCompat.OnUnhandledKeyEventListenerCompat

/**
 * The banner carousel's names for ViewCompat's unhandled-key listener calls.
 */
object CoroutineUtils {

    fun addKeyListener(view: View, listener: UnhandledKeyEventListener) {
        ViewCompat.addOnUnhandledKeyEventListener(view, listener)
    }

    fun removeKeyListener(view: View, listener: UnhandledKeyEventListener) {
        ViewCompat.removeOnUnhandledKeyEventListener(view, listener)
    }
}
