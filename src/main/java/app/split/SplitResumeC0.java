/*
 * Saved frame for ProjectionPackageGate.reapplyLayout that keeps a split session, a package name
 * and a task record alive between its suspension points.
 */
package app.split;

import app.ipc2.TaskInfo2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.reapplyLayout.
public final class SplitResumeC0 extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public Object result;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public String packageName;
    public TaskInfo2 bounds;

    public SplitResumeC0(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resume, and the first argument is passed
        // as null.
        this.label |= Integer.MIN_VALUE;
        return this.repo.reapplyLayout(null, this);
    }
}
