/*
 * Saved frame for the static SplitSessionManager.startSplit that keeps a split pair and a
 * ProjectionPackageGate across suspension points.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.startSplit.
public final class SplitResumeG extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public SplitPair stage;
    public ProjectionPackageGate pane;

    public SplitResumeG(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Because startSplit is static, the manager is passed explicitly, followed by null and
        // this frame, after label's sign bit is set.
        return SplitSessionManager.startSplit(this.repo, null, this);
    }
}
