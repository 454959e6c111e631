/*
 * Saved frame for SplitOverlayController.showBackdrop that stores only the step label, the resumed
 * result and the controller.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for SplitOverlayController.showBackdrop.
public final class SuspendCheckJob extends ContinuationImpl {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SuspendCheckJob(SplitOverlayController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit marks a resume, after which showBackdrop is called on the
        // controller with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.showBackdrop(this);
    }
}
