package app.root;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.touch.ConsumingTouchListener;
import ru.vellanix.fnl.atv.screens.root.RootActivity;

/**
 * Kind 0 watches the overlay container and kind 1 the content container; owner must be a
 * RootActivity, or the cast fails.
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
                RootActivity activity = (RootActivity) owner;
                activity.updateFocus();
                break;
            }

            case 1: {
                RootActivity activity = (RootActivity) owner;
                activity.updateMenuVisibility();
                // The root screen that comes in gets the focus unless the focus rules give it
                // elsewhere; posted, since the fragment manager shows its view only after adding it.
                parent.post(activity::updateFocus);
                break;
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        switch (kind) {
            // Kinds 0 and 1 react to removal exactly as they do to addition.
            case 0: {
                RootActivity activity = (RootActivity) owner;
                activity.updateFocus();
                return;
            }

            case 1: {
                RootActivity activity = (RootActivity) owner;
                activity.updateMenuVisibility();
                parent.post(activity::updateFocus);
                return;
            }
        }
    }
}
