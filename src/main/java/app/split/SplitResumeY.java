/*
 * Saved frame for ProjectionPackageGate.resizeSession that keeps a split session, a boolean flag
 * and a boxed width across suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.resizeSession.
public final class SplitResumeY extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public boolean flag;
    public Object input;
    public Integer width;

    public SplitResumeY(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Stores the resumed value in input, sets label's sign bit and re-enters resizeSession
        // with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.repo.resizeSession(null, this);
    }
}
