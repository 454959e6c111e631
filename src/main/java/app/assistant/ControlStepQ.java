package app.assistant;

/**
 * Resume state for ToolRegistry.handleCommand; two values, a name and the controller are kept
 * across the pause.
 */
public final class ControlStepQ extends p3.c_2 {
    public Object savedValue;
    public int label;
    public Object result;

    public Object savedOther;
    public ToolRegistry savedController;
    public String savedName;

    public final ToolRegistry controller;

    public ControlStepQ(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so the resume point in the lower bits is kept.
        this.label |= Integer.MIN_VALUE;
        return controller.handleCommand(null, this);
    }
}
