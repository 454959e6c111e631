package app.split;

import o3.a_2;
import p3.c_2;

// Continuation state for SplitOverlayController.awaitSessionRefresh.
public final class SplitResumeL extends c_2 {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SplitResumeL(SplitOverlayController controller, c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks this frame as resumed; awaitSessionRefresh is static, so the controller
        // is passed explicitly.
        this.label |= Integer.MIN_VALUE;
        SplitOverlayController.awaitSessionRefresh(this.controller, this);
        return a_2.COROUTINE_SUSPENDED;
    }
}
