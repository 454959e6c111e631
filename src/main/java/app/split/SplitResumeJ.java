/*
 * Saved frame for the static SplitOverlayController.pollDelayTimer that keeps only its label, the
 * resumed result and a controller field.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitOverlayController.pollDelayTimer.
public final class SplitResumeJ extends ContinuationImpl {
    public final SplitOverlayController controller;
    public int label;
    public Object result;
    public SplitOverlayController owner;

    public SplitResumeJ(SplitOverlayController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets label's sign bit to mark a resume and passes the captured controller back in,
        // because the method is static.
        return SplitOverlayController.pollDelayTimer(this.controller, this);
    }
}
