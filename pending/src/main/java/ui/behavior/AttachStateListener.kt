package ui.behavior

import L.B
import L.N_2
import X1.p_2
import Y2.u_2

import android.view.View

import app.home.LeagueViewHolder

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior

/**
 * One class serves several targets: kind decides how target is cast, so kind and target must be
 * passed as a matching pair. A mismatch throws ClassCastException on the first callback.
 */
class AttachStateListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0, 1 -> Unit

            2 -> {
                val layout = target as p_2
                if (layout.u != null) {
                    val manager = layout.t
                    // Registration is skipped when the listener or manager is missing, or when the
                    // layout is not attached.
                    if (manager != null && layout.isAttachedToWindow) {
                        manager.addTouchExplorationStateChangeListener(layout.u)
                    }
                }
            }

            3 -> {
                val targetView = target as View
                // Removes itself first, so the work below runs only on the first attach.
                targetView.removeOnAttachStateChangeListener(this)
                // touches N_2 so its static state is initialized
                N_2.a
                B.c(targetView)
            }

            4 -> (target as LeagueViewHolder).onAttached()

            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val behavior = target as HideBottomViewOnScrollBehavior<*>
                val listener = behavior.h
                if (listener != null) {
                    val manager = behavior.g
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener)
                        // Clearing the field makes a later detach do nothing.
                        behavior.h = null
                    }
                }
            }

            1 -> {
                val behavior = target as HideViewOnScrollBehavior<*>
                val listener = behavior.c
                if (listener != null) {
                    val manager = behavior.b
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener)
                        behavior.c = null
                    }
                }
            }

            // Unlike kinds 0 and 1, the listener field is kept, so the next attach can register it
            // again.
            2 -> {
                val layout = target as p_2
                val listener = layout.u
                if (listener != null) {
                    val manager = layout.t
                    manager?.removeTouchExplorationStateChangeListener(listener)
                }
            }

            3 -> Unit

            4 -> u_2.c((target as LeagueViewHolder).scope.a)

            5 -> {
                val popup = target as k.f
                val observer = popup.x
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so the view's
                    // current observer is fetched before the layout listener is removed.
                    if (!observer.isAlive) {
                        popup.x = view.viewTreeObserver
                    }
                    popup.x.removeGlobalOnLayoutListener(popup.i)
                }
                // After this, a later detach no longer reaches this listener.
                view.removeOnAttachStateChangeListener(this)
            }

            else -> {
                // Every kind above 5 comes here, so any kind not listed is treated as k.r_2.
                val popup = target as k.r_2
                val observer = popup.o
                if (observer != null) {
                    if (!observer.isAlive) {
                        popup.o = view.viewTreeObserver
                    }
                    popup.o.removeGlobalOnLayoutListener(popup.i)
                }
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }
}
