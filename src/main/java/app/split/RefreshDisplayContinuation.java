/*
 * Holds the suspended frame of SplitSessionManager.refreshDisplay; like CheckDisplayContinuation,
 * it keeps a Mutex, an ActiveState and SplitBounds between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class RefreshDisplayContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public Mutex scope;
    public Object value;
    public ActiveState state;
    public SplitBounds bounds;
    public Object result;
    public int index;
    public final SplitSessionManager owner;

    public RefreshDisplayContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // index carries the resume label; its sign bit is set, then refreshDisplay is re-entered
        // with this frame as its only argument.
        this.index |= Integer.MIN_VALUE;
        return owner.refreshDisplay(this);
    }
}
