/*
 * Holds the suspended frame of LayoutResolver.resolveTask, keeping its package name, TaskRecord
 * and an index between suspensions.
 */
package app.split;

import app.ipc2.TaskRecord;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResolveTaskContinuation extends ContinuationImpl {
    public LayoutResolver layout;
    public String pkg;
    public TaskRecord request;
    public int index;
    public Object result;
    public int label;
    public final LayoutResolver resolver;

    public ResolveTaskContinuation(LayoutResolver resolver, Continuation completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the resume, then resolveTask is re-entered with null, zero,
        // null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolveTask(null, 0, null, this);
    }
}
