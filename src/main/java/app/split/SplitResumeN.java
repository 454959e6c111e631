package app.split;

import p3.c_2;

// Continuation state for SplitSessionManager.handleSplitTick.
public final class SplitResumeN extends c_2 {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public ActiveState stage;

    public SplitResumeN(SplitSessionManager repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit on label marks this frame as resumed before handleSplitTick is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.repo.handleSplitTick(this);
    }
}
