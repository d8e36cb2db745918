package app.root;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.touch.ConsumingTouchListener;
import ru.vellanix.fnl.atv.screens.root.RootActivity;

/**
 * Kinds 0 and 1 require owner to be a RootActivity and any other kind a CoordinatorLayout; a
 * mismatch fails at the cast.
 */
public final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final int kind;
    public final KeyEvent.Callback owner;

    public HierarchyListener(KeyEvent.Callback outer, int kind) {
        this.kind = kind;
        owner = outer;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        switch (kind) {
            case 0: {
                // A null child gets no touch listener, but the focus update still runs.
                if (child != null) {
                    child.setOnTouchListener(new ConsumingTouchListener(0));
                }
                int defaultFlags = RootActivity.NO_FLAGS;
                RootActivity activity = (RootActivity) owner;
                activity.updateFocus();
                break;
            }

            case 1: {
                RootActivity activity = (RootActivity) owner;
                int defaultFlags = RootActivity.NO_FLAGS;
                activity.updateMenuVisibility();
                break;
            }

            // Forwards to the layout's own listener only when one is set.
            default: {
                CoordinatorLayout layout = (CoordinatorLayout) owner;
                ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
                if (listener != null) {
                    listener.onChildViewAdded(parent, child);
                }
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        switch (kind) {
            // Kinds 0 and 1 react to removal exactly as they do to addition.
            case 0: {
                RootActivity activity = (RootActivity) owner;
                int defaultFlags = RootActivity.NO_FLAGS;
                activity.updateFocus();
                return;
            }

            case 1: {
                RootActivity activity = (RootActivity) owner;
                int defaultFlags = RootActivity.NO_FLAGS;
                activity.updateMenuVisibility();
                return;
            }

            default: {
                CoordinatorLayout layout = (CoordinatorLayout) owner;
                // On removal the layout recomputes its children before forwarding to its listener.
                layout.onChildViewsChanged(2);
                ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
                if (listener != null) {
                    listener.onChildViewRemoved(parent, child);
                }
            }
        }
    }
}
