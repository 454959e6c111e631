package app.voice;

public final class FlowContinuation extends p3.c_2 {
    public Object result;
    public int label;
    public final I3.f flow;

    public FlowContinuation(I3.f flow, n3.c_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Resumes flow.c with a null argument, so this object supplies the state.
        this.label |= Integer.MIN_VALUE;
        return flow.c(null, this);
    }
}
