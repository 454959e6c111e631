package app.split;

import N3.a_2;
import p3.c_2;

// Continuation state for SplitSessionManager.runPrimaryLoop.
public final class SplitResumeP extends c_2 {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public a_2 scope;

    public SplitResumeP(SplitSessionManager repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks resumption; runPrimaryLoop is static and receives the manager explicitly
        // with this frame.
        this.label |= Integer.MIN_VALUE;
        return SplitSessionManager.runPrimaryLoop(this.repo, this);
    }
}
