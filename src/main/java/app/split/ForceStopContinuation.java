/*
 * Holds the suspended frame of SplitSessionManager.forceStop, keeping its reason string, force
 * flag and manager between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ForceStopContinuation extends ContinuationImpl {
    public String reason;
    public SplitSessionManager sessionManager;
    public boolean forceFlag;
    public Object value;
    public int state;
    public final SplitSessionManager owner;

    public ForceStopContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        state |= Integer.MIN_VALUE;
        // forceStop is re-entered with null and false plus this frame, whose state sign bit was
        // just set to mark the resume.
        return owner.forceStop(null, false, this);
    }
}
