/*
 * Context-available hook that fills in a root activity's screen switcher and router from its
 * generated activity component the first time a context becomes available. Both come from
 * component providers, the router through the component's singleton component.
 */
package app.root;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.di.ActivityComponentImpl;
import app.fragment.FragmentNavigator;
import app.fragment.FragmentRouter;
import ru.vellanix.fnl.atv.screens.root.RootActivity;

public final class RootInjectionCallback implements OnContextAvailableListener {
    public final RootActivity activity;

    public RootInjectionCallback(RootActivity rootActivity) {
        activity = rootActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        RootActivity rootActivity = activity;
        // injected works as a once-only flag. It is set before resolving, so later calls skip
        // injection entirely.
        if (!rootActivity.getInjected()) {
            rootActivity.setInjected(true);
            // The cast assumes the generated component is the concrete activity component; any
            // other type throws ClassCastException.
            ActivityComponentImpl component =
                    (ActivityComponentImpl) rootActivity.generatedComponent();
            rootActivity.screenSwitcher = (FragmentRouter) component.fragmentRouterProvider.get();
            rootActivity.router = (FragmentNavigator) component.singletonComponent.routerProvider.get();
        }
    }
}
