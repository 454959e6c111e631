/*
 * Saved frame for SplitSessionManager.processOnce that holds a Mutex field named scope, plus the
 * active state and bounds in use between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.processOnce.
public final class SplitResumeL1 extends ContinuationImpl {
    public final SplitSessionManager owner;
    public int label;
    public Object result;
    public Object repo;
    public Mutex scope;
    public ActiveState stage;
    public SplitBounds bounds;

    public SplitResumeL1(SplitSessionManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored in the field named repo, then label's sign bit marks the
        // resume.
        this.repo = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processOnce(this);
    }
}
