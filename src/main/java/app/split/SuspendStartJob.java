package app.split;

import o3.a_2;
import p3.c_2;

// Continuation state for SplitOverlayController.awaitSessionDetach.
public final class SuspendStartJob extends c_2 {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SuspendStartJob(SplitOverlayController controller, c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks resumption; awaitSessionDetach is static, so the controller is handed
        // over explicitly.
        this.label |= Integer.MIN_VALUE;
        SplitOverlayController.awaitSessionDetach(this.controller, this);
        return a_2.COROUTINE_SUSPENDED;
    }
}
