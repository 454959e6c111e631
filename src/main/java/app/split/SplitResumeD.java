/*
 * Saved frame for SplitSessionManager.replaceSplit that holds the split pair and active state it
 * works on across suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.replaceSplit.
public final class SplitResumeD extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public SplitPair stage;
    public ActiveState pane;

    public SplitResumeD(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A resume is flagged through label's sign bit, then replaceSplit is called with a null
        // pair and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repo.replaceSplit(null, this);
    }
}
