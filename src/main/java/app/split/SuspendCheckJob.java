package app.split;

import p3.c_2;

// Continuation state for SplitOverlayController.showBackdrop.
public final class SuspendCheckJob extends c_2 {
    public final SplitOverlayController controller;
    public int label;
    public Object result;

    public SuspendCheckJob(SplitOverlayController controller, c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit on label marks this frame as resumed before showBackdrop runs again.
        this.label |= Integer.MIN_VALUE;
        return this.controller.showBackdrop(this);
    }
}
