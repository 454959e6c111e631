package app.assistant;

/**
 * Resume state for ToolRegistry.rangeReserve; savedX, savedY and savedFlow are kept across the
 * pause.
 */
public final class ControlStepF extends p3.c_2 {
    public double savedX;
    public double savedY;
    public i3.g_2 savedFlow;
    public int label;
    public Object result;

    public final ToolRegistry controller;

    public ControlStepF(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the stored resume point unchanged.
        this.label |= Integer.MIN_VALUE;
        return controller.rangeReserve(0.0, 0.0, this);
    }
}
