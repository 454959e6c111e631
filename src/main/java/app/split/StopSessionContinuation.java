/*
 * Holds the suspended frame of SplitSessionManager.stopSession, keeping the manager between
 * suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StopSessionContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public StopSessionContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        // stopSession is re-entered with null, false and this frame after the sign bit of state
        // records the resume.
        return owner.stopSession(null, false, this);
    }
}
