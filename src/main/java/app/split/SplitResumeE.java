package app.split;

import p3.c_2;

// Continuation state for SplitSessionManager.finishTask.
public final class SplitResumeE extends c_2 {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;

    public SplitResumeE(SplitSessionManager repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resumed before finishTask is re-entered with a null
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.repo.finishTask(null, this);
    }
}
