/*
 * Continuation state for a suspended collect on a flow combiner. On resume it stores the result,
 * sets the top bit of label, and re-enters collect with a null first argument and itself as the
 * continuation.
 */
package app.root;

import app.coroutines.CoroutineContinuation;
import app.coroutines.impl.ContinuationBase;
import flow.combine.FlowCombiner;

public final class ProcessContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowCombiner delegate;

    public ProcessContinuation(FlowCombiner outer, CoroutineContinuation resultContinuation) {
        super(resultContinuation);
        delegate = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | 0x80000000;
        return delegate.collect(null, this);
    }
}
