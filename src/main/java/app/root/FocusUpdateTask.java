/*
 * Deferred check that shows the menu (kind 0) or hides it (any other kind) in the root view model.
 * It acts only if the view the listener recorded as focused still holds focus when the task runs.
 * Each run then clears the listener's recorded focused view, so the listener must record it again
 * before posting another task of either kind.
 */
package app.root;

import android.view.View;

public final class FocusUpdateTask implements Runnable {
    public final MenuKeyListener target;
    /**
     * 0 shows the menu; every other value hides it.
     */
    public final int kind;

    public FocusUpdateTask(MenuKeyListener outer, int kind) {
        target = outer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MenuKeyListener listener = target;
                // If focus moved to a different view after the task was posted, the menu state is
                // left unchanged.
                if (listener.focusedView == listener.binding.root.findFocus()) {
                    RootViewModel viewModel = listener.viewModel;
                    RootState state = viewModel.getUiState();
                    if (!state.menuVisible) {
                        // State is replaced only when the menu flag actually changes, so repeat
                        // runs do not call updateUiState again.
                        RootState newState = state.copy(state.profile, state.selected, true);
                        viewModel.updateUiState(newState);
                    }
                }
                // Cleared whether or not the state changed, so a stale view cannot match a later
                // run.
                listener.focusedView = null;
                break;
            }

            default: {
                MenuKeyListener listener = target;
                View focused = listener.binding.root.findFocus();
                if (listener.focusedView == focused) {
                    RootViewModel viewModel = listener.viewModel;
                    RootState state = viewModel.getUiState();
                    if (state.menuVisible) {
                        // Mirrors case 0: the menu is hidden only while it is currently shown.
                        RootState newState = state.copy(state.profile, state.selected, false);
                        viewModel.updateUiState(newState);
                    }
                }
                listener.focusedView = null;
            }
        }
    }
}
