/*
 * Continuation state for a suspended first-app-start check. Each resume stores the result, sets
 * the top bit of label, and calls checkFirstAppStart again with a null first argument and this
 * object. The object keeps the label, the result and a view model between suspensions.
 */
package app.root;

import app.coroutines.CoroutineContinuation;
import app.coroutines.impl.ContinuationBase;
import app.game.AppStartFlow;

public final class ResumeContinuation extends ContinuationBase {
    public RootViewModel viewModel;
    public Object result;
    public int label;
    public final AppStartFlow delegate;

    public ResumeContinuation(AppStartFlow outer, CoroutineContinuation resultContinuation) {
        super(resultContinuation);
        delegate = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | 0x80000000;
        return delegate.checkFirstAppStart(null, this);
    }
}
