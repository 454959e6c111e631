/*
 * Saved frame for SplitSessionManager.rerouteMediaKey that holds its step label and spilled values
 * across suspensions and re-enters the method on resume.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.rerouteMediaKey.
public final class SplitResumeA extends ContinuationImpl {
    public final SplitSessionManager owner;
    public int label;
    public Object input;
    public Object firstResult;
    public ActiveState stage;

    public SplitResumeA(SplitSessionManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The resumed value lands in input, and the sign bit set on label flags the call as a
        // resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.rerouteMediaKey(this);
    }
}
