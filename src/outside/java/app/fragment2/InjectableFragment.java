/*
 * Fragment base that, on attach, wraps its context in a component context wrapper and runs a
 * one-time injection. getContext and the layout inflater then hand out the wrapper instead of the
 * raw context. ensureContextInitialized builds the wrapper lazily, only once, and records whether
 * the base context is a Hilt context. inject casts this to ConcreteFragment, so any other subclass
 * throws on its first attach.
 */
package app.fragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.checks.Preconditions;
import app.compat.HiltFragmentHelper;
import app.errors.ErrorViewFragment;
import app.hilt.ComponentContextWrapper;
import app.hilt.ComponentManager;

public abstract class InjectableFragment extends ErrorViewFragment {
    public ComponentContextWrapper contextWrapper;
    /**
     * When true, getContext still returns the wrapper after the base context has gone null.
     */
    public boolean contextReady = false;
    
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so that inflated views see the wrapper rather than the host
        // context.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    public boolean injected = false;

    @Override
    public final void inject() {
        // Guards against a second injection when both onAttach overloads run or the fragment
        // attaches again.
        if (!injected) {
            injected = true;
            InjectedComponent component = (InjectedComponent) generatedComponent();
            ConcreteFragment fragment = (ConcreteFragment) this;
            // fails fast when no component is available
            component.getClass();
        }
    }

    public final void ensureContextInitialized() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ComponentContextWrapper(context, this);
            // Computed only together with the wrapper, so it reflects the first base context seen.
            contextReady = HiltFragmentHelper.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextInitialized();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper cw = contextWrapper;
        // Re-attaching to a different activity fails here. Re-attaching to the same one passes,
        // because the existing wrapper is kept.
        Preconditions.checkArgument(cw == null || ComponentManager.unwrapActivity(cw) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be "
                        + "retained.");
        ensureContextInitialized();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextInitialized();
        inject();
    }
}
