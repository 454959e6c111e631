package app.assistant;

/**
 * Resume state for ToolRegistry.searchPlace; savedText and savedController are kept across the
 * pause.
 */
public final class ControlStepX extends p3.c_2 {
    public String savedText;
    public int label;
    public Object result;
    public ToolRegistry savedController;

    public final ToolRegistry controller;

    public ControlStepX(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Setting only the sign bit leaves the resume point in the lower bits untouched.
        this.label |= Integer.MIN_VALUE;
        return controller.searchPlace(null, this);
    }
}
