/*
 * Runs a cleanup step on target when an animation ends, and kind decides which type target is cast
 * to and which step runs. Only kind 4 also reacts to cancellation, where it resets the same two
 * fields as on end. Every other kind falls back to the adapter's default cancel handling.
 */
package ui.behavior

import X1.l_2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior

import ru.vellanix.fnl.atv.screens.root.RootActivity

class AnimatorEndListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            4 -> {
                val bar = target as ActionBarOverlayLayout
                bar.t = null
                bar.i = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).k = null
            1 -> (target as HideViewOnScrollBehavior<*>).k = null
            2 -> (target as l_2).run { q(); r.start() }
            3 -> (target as RootActivity).viewModel.animationEnded.j(true)
            4 -> {
                val bar = target as ActionBarOverlayLayout
                bar.t = null
                bar.i = false
            }
            else -> {
                (target as o0.o_2).p()
                // Any kind outside 0 to 4 detaches this listener after its first end, so it fires
                // only once per attachment.
                animation.removeListener(this)
            }
        }
    }
}
