/*
 * Holds the suspended frame of SplitSessionManager.finish, keeping its Mutex and label between
 * suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class FinishContinuation extends ContinuationImpl {
    public Object result;
    public Mutex scope;
    public Object value;
    public int state;
    public final SplitSessionManager owner;

    public FinishContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // In this frame the resumed outcome goes into value, not result, before the sign bit of
        // state is set and finish is re-entered.
        this.value = obj;
        state |= Integer.MIN_VALUE;
        return owner.finish(this);
    }
}
