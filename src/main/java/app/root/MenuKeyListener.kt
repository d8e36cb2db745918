package app.root

import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat
import app.binding.ScreenRootBinding

/**
 * Sees the remote's left and right keys before focus moves. Left with the menu closed posts a
 * FocusUpdateTask that opens it, right with the menu open one that closes it; each task acts only
 * if the key left the focus where it was, that is at the edge of the content or of the menu.
 */
class MenuKeyListener(
    @JvmField val binding: ScreenRootBinding,
    @JvmField val viewModel: RootViewModel,
) : ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * The view the tasks are posted to; null once the activity is destroyed.
     */
    var target: View? = binding.root

    /**
     * The focused view when the key came, compared by the posted task.
     */
    @JvmField
    var focusedView: View? = null

    override fun onUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        val host = target ?: return false
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val menuVisible = viewModel.uiState.menuVisible
        val kind = when {
            event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !menuVisible -> 0
            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && menuVisible -> 1
            else -> return false
        }
        focusedView = binding.root.findFocus()
        // Runs after the key has moved the focus, if it could.
        host.post(FocusUpdateTask(this, kind))
        return false
    }
}
