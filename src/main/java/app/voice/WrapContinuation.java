package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class WrapContinuation extends ContinuationImpl {
    public Object result;
    public final ModelConfig owner;
    public int label;

    public WrapContinuation(ModelConfig modelConfig, Continuation continuation) {
        super(continuation);
        this.owner = modelConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object c = owner.runRequest(null, null, this);
        // The suspension marker is passed through bare. Any other result is wrapped in a Result, so
        // callers can tell the two apart.
        if (c == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return c;
        }
        return i3.j.box(c);
    }
}
