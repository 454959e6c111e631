/*
 * Holds the suspended frame of the static SplitSessionManager.replaceTask, keeping its tag,
 * package and two counters between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SplitRuleContinuation2 extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public String tag;
    public String pkg;
    public int index;
    public int count;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public SplitRuleContinuation2(SplitSessionManager sessionManager, Continuation completion) {
        super(completion);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        // replaceTask is static, so the owner is passed first, then zero and null arguments, then
        // this frame.
        return SplitSessionManager.replaceTask(owner, 0, null, null, 0, 0, this);
    }
}
