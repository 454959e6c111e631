/*
 * Holds the suspended frame of the static SplitSessionManager.runPollLoop, keeping its manager and
 * Mutex between suspensions.
 */
package app.split;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class PollLoopContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public Object value;
    public Mutex scope;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public PollLoopContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        // runPollLoop is static, so the owning manager is passed explicitly together with this
        // frame, after the sign bit of state marks the resume.
        return SplitSessionManager.runPollLoop(owner, this);
    }
}
