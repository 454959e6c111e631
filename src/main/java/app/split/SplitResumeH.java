/*
 * Saved frame for the static SplitSessionManager.startLocked that holds a split pair, an untyped
 * pane value, bounds and two int counters.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.startLocked.
public final class SplitResumeH extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public SplitPair stage;
    public Object pane;
    public int state;
    public SplitBounds bounds;

    public SplitResumeH(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resume sign bit is set on state, not on label, before startLocked is re-entered with
        // a null argument.
        this.state |= Integer.MIN_VALUE;
        return SplitSessionManager.startLocked(this.repo, null, this);
    }
}
