/*
 * Saved frame for SplitSessionManager.evaluateSplit with an untyped pane value, a task record and
 * two result slots.
 */
package app.split;

import app.ipc2.TaskInfo2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.evaluateSplit.
public final class SplitResumeO extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public Object pane;
    public TaskInfo2 session;
    public Object result2;

    public SplitResumeO(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into result2, not result, before the sign bit on label marks the
        // resume.
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.evaluateSplit(this);
    }
}
