package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for ToolRegistry.mediaControl; k re-enters that method with this object.
 */
public final class ControlStepW extends ContinuationImpl {
    public ToolRegistry savedController;
    public int label;
    public Object result;

    public final ToolRegistry controller;

    public ControlStepW(ToolRegistry controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so the resume point in the low bits is kept.
        this.label |= Integer.MIN_VALUE;
        return controller.mediaControl(null, this);
    }
}
