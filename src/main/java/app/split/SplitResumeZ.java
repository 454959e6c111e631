package app.split;

import p3.c_2;

// Continuation state for ProjectionPackageGate.restoreSession.
public final class SplitResumeZ extends c_2 {
    public final ProjectionPackageGate repo;
    public int label;
    public Object input;
    public ProjectionPackageGate owner;
    public SplitSession pane;
    public ProjectionPackageGate stage;

    public SplitResumeZ(ProjectionPackageGate repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.input = obj;
        // The resumed value is kept in input; the sign bit on label marks resumption before
        // restoreSession is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.repo.restoreSession(null, this);
    }
}
