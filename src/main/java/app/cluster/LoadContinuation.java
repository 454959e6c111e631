/*
 * Keeps ProjectionFlow.load's flow reference and two list locals, plus the resumed value and
 * label, so load can pick up where it suspended.
 */
package app.cluster;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadContinuation extends ContinuationImpl {
    public ProjectionFlow L$0;
    public List L$1;
    public List L$2;
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public LoadContinuation(ProjectionFlow loadInternal, Continuation continuation) {
        super(continuation);
        this.this$0 = loadInternal;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Tags label with its top bit before re-entering load with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(this);
    }
}
