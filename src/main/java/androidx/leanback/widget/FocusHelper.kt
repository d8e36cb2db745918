package androidx.leanback.widget

import android.view.View

/**
 * Scales a view up while it has focus and back down when it loses it. A project class: leanback
 * keeps its own focus zoom inside its presenters and has no helper for a single view.
 */
class FocusHelper(private val view: View) {

    fun setFocused(focused: Boolean) {
        val scale = if (focused) FOCUSED_SCALE else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start()
    }

    private companion object {
        // leanback's small zoom factor and focus animation time
        const val FOCUSED_SCALE = 1.1f
        const val DURATION_MS = 150L
    }
}
