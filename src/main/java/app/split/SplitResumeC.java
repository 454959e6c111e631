/*
 * Saved frame for SplitSessionManager.placePane that holds its label, the resumed result, a
 * package name and bounds while the method is suspended.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitSessionManager.placePane.
public final class SplitResumeC extends ContinuationImpl {
    public final SplitSessionManager repo;
    public int label;
    public Object result;
    public SplitSessionManager owner;
    public String packageName;
    public SplitBounds bounds;

    public SplitResumeC(SplitSessionManager repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, label's sign bit is set and placePane is called again with three nulls before
        // this frame.
        return this.repo.placePane(null, null, null, this);
    }
}
