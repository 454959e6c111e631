/*
 * Saved frame for ProjectionPackageGate.updateSession; unlike most frames here, result is an int
 * and the resumed value goes into input.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.updateSession.
public final class SplitResumeX extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public int result;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public Object input;

    public SplitResumeX(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Label's sign bit is set, then updateSession runs again with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repo.updateSession(null, this);
    }
}
