/*
 * Saved frame for SplitSessionManager.handleSplitTick; it carries one active state across
 * suspensions, alongside the label and the result.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.handleSplitTick.
public final class SplitResumeN extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public ActiveState stage;

    public SplitResumeN(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // handleSplitTick takes only this frame, so no placeholders are needed on re-entry after
        // the sign bit is set.
        return this.repo.handleSplitTick(this);
    }
}
