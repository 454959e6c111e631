/*
 * Holds four untyped locals and one int of ProjectionFlow.project across suspension, with the
 * resumed value and the label marking the resume point.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProjectionContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int I$0;
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public ProjectionContinuation(ProjectionFlow service, Continuation continuation) {
        super(continuation);
        this.this$0 = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit and calls project again with null, null and zero, plus this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.project(null, null, 0, this);
    }
}
