package app.split;

import p3.c_2;

// Continuation state for SplitOverlayController.pollDelayTimer.
public final class SplitResumeJ extends c_2 {
    public final SplitOverlayController controller;
    public int label;
    public Object result;
    public SplitOverlayController owner;

    public SplitResumeJ(SplitOverlayController controller, c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks resumption; pollDelayTimer is static, so the controller is passed
        // explicitly with this frame.
        this.label |= Integer.MIN_VALUE;
        return SplitOverlayController.pollDelayTimer(this.controller, this);
    }
}
