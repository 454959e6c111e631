package app.split;

import p3.c_2;

// Continuation state for SplitSessionManager.reassertPanes.
public final class SplitResumeB extends c_2 {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public String packageName;
    public SplitBounds bounds;

    public SplitResumeB(SplitSessionManager repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit on label marks this frame as resumed before reassertPanes is re-entered
        // with null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return this.repo.reassertPanes(null, null, false, this);
    }
}
