/*
 * Saved frame for ProjectionPackageGate.applyBounds with two counters: state carries the resume
 * sign bit and label is a separate int. The other fields hold a width, bounds, a task record and
 * three untyped values.
 */
package app.split;

import app.ipc2.TaskInfo2;
import app.ipc2.AreaInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.applyBounds.
public final class SplitResumeB0 extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int state;
    public Object result;
    public int label;
    public Object owner;
    public Object packageName;
    public Object className;
    public Integer width;
    public AreaInfo bounds;
    public TaskInfo2 pane;

    public SplitResumeB0(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // On re-entry, null and 0 are passed as placeholders for all five arguments.
        return this.repo.applyBounds(null, null, null, 0, null, this);
    }
}
