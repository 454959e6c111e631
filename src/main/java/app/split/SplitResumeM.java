/*
 * Saved frame for SplitSessionManager.exitSplit that keeps a second manager reference, the active
 * state and a boolean between suspension points.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.exitSplit.
public final class SplitResumeM extends ContinuationImpl {
    public final SplitSessionManager owner;
    public int label;
    public Object repo;
    public SplitSessionManager owner2;
    public ActiveState stage;
    public boolean flag;

    public SplitResumeM(SplitSessionManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.repo = obj;
        this.label |= Integer.MIN_VALUE;
        // The resumed value goes into repo, and exitSplit is re-entered with null and false as
        // placeholders.
        return this.owner.exitSplit(null, false, this);
    }
}
