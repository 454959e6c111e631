/*
 * Continuation for ProjectionFlow.release that saves no locals, only the resumed value and label.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ReleaseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public ReleaseContinuation(ProjectionFlow releaseInternal, Continuation continuation) {
        super(continuation);
        this.this$0 = releaseInternal;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit, then calls release again with zero and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.release(0, this);
    }
}
