/*
 * Holds the suspended frame of SplitSessionManager.resolveDisplay, keeping its tag, SplitBounds
 * and TaskInfo2 between suspensions.
 */
package app.split;

import app.ipc2.TaskInfo2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResolveDisplayContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public String tag;
    public SplitBounds bounds;
    public TaskInfo2 taskInfo;
    public int index;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public ResolveDisplayContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here state, not index, is the resume label; its sign bit is set, then resolveDisplay is
        // re-entered with two nulls and this frame.
        state |= Integer.MIN_VALUE;
        return owner.resolveDisplay(null, null, this);
    }
}
