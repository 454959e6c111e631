/*
 * Minimal continuation with no saved locals, only the resumed value and label, for a suspending
 * ClusterFrameUi7 operation.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PreferenceClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ClusterFrameUi7 this$0;

    public PreferenceClearContinuation(ClusterFrameUi7 frame, Continuation continuation) {
        super(continuation);
        this.this$0 = frame;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static ClusterFrameUi7.runSafely, passing the frame explicitly
        // rather than calling an instance method on it.
        return ClusterFrameUi7.runSafely(this.this$0, this);
    }
}
