/*
 * Continuation for ClusterFrameUi7.persistFrame that keeps only the resumed value and label.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RestoreContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ClusterFrameUi7 this$0;

    public RestoreContinuation(ClusterFrameUi7 frame, Continuation continuation) {
        super(continuation);
        this.this$0 = frame;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit, then re-enters persistFrame with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.persistFrame(null, this);
    }
}
