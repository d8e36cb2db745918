/*
 * Routes a view's attach and detach events by kind; only kind 4 acts, on a LeagueViewHolder
 * target, and all other kinds ignore both events.
 */
package ui.behavior

import android.view.View

import app.home.LeagueViewHolder

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

import kotlinx.coroutines.cancelChildren

class AttachStateListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0, 1 -> Unit

            4 -> (target as LeagueViewHolder).onAttached()

            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            3 -> Unit

            // Cancels only the child jobs, so the holder's scope stays usable after the view is
            // attached again.
            4 -> (target as LeagueViewHolder).scope.coroutineContext.cancelChildren()
        }
    }
}
