package app.split;

import app.ipc2.AreaInfo;
import p3.c_2;

// Continuation state for ProjectionPackageGate.applyStage.
public final class SplitResumeA0 extends c_2 {
    public final ProjectionPackageGate repo;
    public int state;
    public int savedValue;
    public Object input;
    public Object result;
    public SplitPair stage;
    public ProjectionPackageGate owner;
    public AreaInfo bounds;
    public Integer width;

    public SplitResumeA0(ProjectionPackageGate repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit goes on state, separate from savedValue; applyStage is re-entered with a
        // null argument and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.repo.applyStage(null, this);
    }
}
