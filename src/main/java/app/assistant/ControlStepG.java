package app.assistant;

import java.io.Serializable;

/**
 * Resume state for ToolRegistry.estimateTripRange; savedIndex, savedFlow, savedValue and
 * savedSerializable are kept across the pause.
 */
public final class ControlStepG extends p3.c_2 {
    public Serializable savedSerializable;
    public int label;
    public Object result;
    public int savedIndex;
    public i3.g_2 savedFlow;
    public Object savedValue;

    public final ToolRegistry controller;

    public ControlStepG(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The OR sets only the sign bit, keeping the resume point in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return controller.estimateTripRange(null, this);
    }
}
