/*
 * Saved frame for ProjectionPackageGate.resolveSplit that holds a split pair, two untyped values,
 * an area and a boolean across suspension points.
 */
package app.split;

import app.ipc2.AreaInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.resolveSplit.
public final class SplitResumeS extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int state;
    public Object input;
    public Object result;
    public SplitPair stage;
    public Object pane;
    public Object bounds;
    public AreaInfo scope;
    public boolean flag;

    public SplitResumeS(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The resumed value lands in input and the sign bit goes on state; resolveSplit is then
        // called with null, null and false.
        this.state |= Integer.MIN_VALUE;
        return this.repo.resolveSplit(null, null, false, this);
    }
}
