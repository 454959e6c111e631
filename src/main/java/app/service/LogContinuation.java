package app.service;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LogContinuation extends ContinuationImpl {
    public final ServiceCheck owner;
    public int limit;
    public int count;
    public int index;
    public String tag;
    public Object result;
    public ServiceCheck self;
    public ArrayList entries;
    public int label;

    public LogContinuation(ServiceCheck owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label to mark a resume, then re-enters check with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.check(null, this);
    }
}
