package app.assistant;

/**
 * Resume state for ToolRegistry.buildToolList; both arrays and savedFlag are kept across the
 * pause.
 */
public final class ControlStepJ extends p3.c_2 {
    public c4.a_2 savedArray;
    public c4.a_2 savedOtherArray;
    public int label;
    public Object result;

    public final ToolRegistry controller;
    public boolean savedFlag;
    public ToolRegistry savedController;

    public ControlStepJ(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The OR sets only the sign bit; the resume point in the lower bits is kept.
        this.label |= Integer.MIN_VALUE;
        return controller.buildToolList(false, this);
    }
}
