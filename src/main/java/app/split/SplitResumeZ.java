/*
 * Saved frame for ProjectionPackageGate.restoreSession that holds a split session and a second
 * gate reference, named stage, between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.restoreSession.
public final class SplitResumeZ extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public Object input;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public ProjectionPackageGate stage;

    public SplitResumeZ(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The resumed value is kept in input, then the sign bit on label marks the re-entry as a
        // resume.
        this.label |= Integer.MIN_VALUE;
        return this.repo.restoreSession(null, this);
    }
}
