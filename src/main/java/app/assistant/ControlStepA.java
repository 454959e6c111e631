package app.assistant;

/**
 * Resume state for ToolRegistry.handleToolCall; it keeps no locals beyond label and result.
 */
public final class ControlStepA extends p3.c_2 {
    public int label;
    public Object result;

    public final ToolRegistry controller;

    public ControlStepA(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Only the sign bit is set, so the stored resume point is preserved.
        this.label |= Integer.MIN_VALUE;
        return controller.handleToolCall(null, null, this);
    }
}
