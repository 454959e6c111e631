/*
 * Saved frame for the static SplitOverlayController.awaitSessionDetach that stores the controller,
 * the step label and the resumed result.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

// Continuation state for SplitOverlayController.awaitSessionDetach.
public final class SuspendStartJob extends ContinuationImpl {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SuspendStartJob(SplitOverlayController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Marks the resume with label's sign bit and passes the controller back explicitly,
        // because awaitSessionDetach is static.
        return SplitOverlayController.awaitSessionDetach(this.controller, this);
    }
}
