/*
 * Saved frame for ProjectionPackageGate.applyStage that keeps its step counter in state, along
 * with a stage pair, bounds and a width, across suspensions.
 */
package app.split;

import app.ipc2.AreaInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.applyStage.
public final class SplitResumeA0 extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int state;
    public int savedValue;
    public Object input;
    public Object result;
    public SplitPair stage;
    public ProjectionPackageGate owner;
    public AreaInfo bounds;
    public Integer width;

    public SplitResumeA0(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on state, not on a field named label; applyStage is then re-entered
        // with null as its first argument.
        this.state |= Integer.MIN_VALUE;
        return this.repo.applyStage(null, this);
    }
}
