/*
 * Continuation for ProjectionFlow.show that saves the flow and a ProbeCommand across suspension,
 * with the resumed value and label.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ShowContinuation extends ContinuationImpl {
    public ProjectionFlow L$0;
    public ProbeCommand L$1;
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public ShowContinuation(ProjectionFlow showService, Continuation continuation) {
        super(continuation);
        this.this$0 = showService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and re-enters show with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.show(null, this);
    }
}
