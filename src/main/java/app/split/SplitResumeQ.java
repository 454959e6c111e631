/*
 * Saved frame for the static SplitSessionManager.runSecondaryLoop; its fields match SplitResumeP,
 * a Mutex in scope plus the manager.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.runSecondaryLoop.
public final class SplitResumeQ extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public Mutex scope;

    public SplitResumeQ(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On re-entry, label's sign bit is set and the captured manager is handed to
        // runSecondaryLoop together with this frame.
        return SplitSessionManager.runSecondaryLoop(this.repo, this);
    }
}
