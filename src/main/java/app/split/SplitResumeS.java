package app.split;

import app.ipc2.AreaInfo;
import p3.c_2;

// Continuation state for ProjectionPackageGate.resolveSplit.
public final class SplitResumeS extends c_2 {
    public final ProjectionPackageGate repo;
    public int state;
    public Object input;
    public Object result;
    public SplitPair stage;
    public Object pane;
    public Object bounds;
    public AreaInfo scope;
    public boolean flag;

    public SplitResumeS(ProjectionPackageGate repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.input = obj;
        // Sign bit goes on state here; the resumed value is kept in input, and resolveSplit gets
        // null and false arguments.
        this.state |= Integer.MIN_VALUE;
        return this.repo.resolveSplit(null, null, false, this);
    }
}
