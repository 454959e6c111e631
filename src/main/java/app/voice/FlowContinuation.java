/*
 * Holds the suspended state of a collect call on the stored flow. invokeSuspend records the
 * resumed value, marks label and calls collect again with this object as the continuation.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Flow flow;

    public FlowContinuation(Flow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resumes flow.collect with a null argument, so this object supplies the state.
        this.label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
