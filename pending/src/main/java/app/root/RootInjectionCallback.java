package app.root;

import app.activity.ContextAvailableListener;
import app.di.ActivityComponentImpl;
import app.fragment.FragmentNavigator;
import app.fragment.FragmentRouter;
import ru.vellanix.fnl.atv.screens.root.RootActivity;

public final class RootInjectionCallback implements ContextAvailableListener {
    public final RootActivity activity;

    public RootInjectionCallback(RootActivity rootActivity) {
        activity = rootActivity;
    }

    @Override
    public final void onContextAvailable() {
        RootActivity rootActivity = activity;
        // stateSaved works as a once-only flag. It is set before resolving, so later calls skip
        // injection entirely.
        if (!rootActivity.stateSaved) {
            rootActivity.stateSaved = true;
            ActivityComponentImpl component =
                    (ActivityComponentImpl) (RootActivityInjector) rootActivity.generatedComponent();
            // Navigator and router are taken from their providers only on the first call.
            rootActivity.screenSwitcher = (FragmentNavigator) component.navigatorProvider.get();
            rootActivity.router = (FragmentRouter) component.singletonComponent.routerProvider.get();
        }
    }
}
