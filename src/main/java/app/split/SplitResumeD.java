package app.split;

import p3.c_2;

// Continuation state for SplitSessionManager.replaceSplit.
public final class SplitResumeD extends c_2 {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public SplitPair stage;
    public ActiveState pane;

    public SplitResumeD(SplitSessionManager repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit on label marks this frame as resumed before replaceSplit is re-entered with
        // a null argument.
        this.label |= Integer.MIN_VALUE;
        return this.repo.replaceSplit(null, this);
    }
}
