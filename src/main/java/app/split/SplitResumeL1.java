package app.split;

import N3.a_2;
import p3.c_2;

// Continuation state for SplitSessionManager.processOnce.
public final class SplitResumeL1 extends c_2 {
    public final SplitSessionManager owner;
    public int label;
    public Object result;
    public Object repo;
    public a_2 scope;
    public ActiveState stage;
    public SplitBounds bounds;

    public SplitResumeL1(SplitSessionManager owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        // The resumed value lands in the field named repo; the sign bit then marks the frame as
        // resumed for processOnce.
        this.repo = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processOnce(this);
    }
}
