/*
 * Saved frame for ProjectionPackageGate.applySession that holds a split session and an area while
 * the method is suspended.
 */
package app.split;

import app.ipc2.AreaInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.applySession.
public final class SplitResumeW extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public Object result;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public AreaInfo bounds;

    public SplitResumeW(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit on label marks a resume before applySession is re-entered with a null first
        // argument.
        return this.repo.applySession(null, this);
    }
}
