package app.voice;

import o3.a_2;

public final class WrapContinuation extends p3.c_2 {
    public Object result;
    public final ModelConfig owner;
    public int label;

    public WrapContinuation(ModelConfig modelConfig, p3.c_2 continuation) {
        super(continuation);
        this.owner = modelConfig;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object c = owner.runRequest(null, null, this);
        // The suspension marker is passed through bare. Any other result is wrapped in i3.j, so
        // callers can tell the two apart.
        if (c == a_2.COROUTINE_SUSPENDED) {
            return c;
        }
        return new i3.j(c);
    }
}
