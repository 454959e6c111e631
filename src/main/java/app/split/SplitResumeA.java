package app.split;

import p3.c_2;

// Continuation state for SplitSessionManager.rerouteMediaKey.
public final class SplitResumeA extends c_2 {
    public final SplitSessionManager owner;
    public int label;
    public Object input;
    public Object firstResult;
    public ActiveState stage;

    public SplitResumeA(SplitSessionManager owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.input = obj;
        // Setting the sign bit marks this frame as resumed; the incoming value is kept in input,
        // not result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.rerouteMediaKey(this);
    }
}
