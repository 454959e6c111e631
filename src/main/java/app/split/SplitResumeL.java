/*
 * Saved frame for the static SplitOverlayController.awaitSessionRefresh; besides the controller,
 * it stores only the step label and the value it was resumed with.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

// Continuation state for SplitOverlayController.awaitSessionRefresh.
public final class SplitResumeL extends ContinuationImpl {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SplitResumeL(SplitOverlayController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit on label marks the re-entered call as a resume rather than a fresh start.
        return SplitOverlayController.awaitSessionRefresh(this.controller, this);
    }
}
