/*
 * Holds the suspended frame of SplitSessionManager.startTask, keeping its tag, package, label and
 * two counters between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SplitRuleContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public String tag;
    public String pkg;
    public String label;
    public int index;
    public int count;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public SplitRuleContinuation(SplitSessionManager sessionManager, Continuation completion) {
        super(completion);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state marks the resume; startTask is then re-entered with two nulls and
        // this frame.
        state |= Integer.MIN_VALUE;
        return owner.startTask(null, null, this);
    }
}
