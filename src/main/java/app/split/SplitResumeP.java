/*
 * Saved frame for the static SplitSessionManager.runPrimaryLoop that keeps a Mutex in scope and
 * the manager between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.runPrimaryLoop.
public final class SplitResumeP extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public Mutex scope;

    public SplitResumeP(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Marks the resume with label's sign bit and passes the manager back in explicitly,
        // because the loop method is static.
        return SplitSessionManager.runPrimaryLoop(this.repo, this);
    }
}
