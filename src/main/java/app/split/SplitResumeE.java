/*
 * Saved frame for SplitSessionManager.finishTask; it keeps only the label, the resumed result and
 * the manager.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.finishTask.
public final class SplitResumeE extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;

    public SplitResumeE(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resume path: the sign bit is set on label, then finishTask is entered again with a null
        // first argument.
        this.label |= Integer.MIN_VALUE;
        return this.repo.finishTask(null, this);
    }
}
