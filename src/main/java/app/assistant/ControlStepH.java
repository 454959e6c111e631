package app.assistant;

import app.guidance.GuidanceState;
import app.notify.NavigationInfo;
import app.notify.NotificationPayload;

/**
 * Resume state for ToolRegistry.getNavigationStatus; it keeps guidance, navigation, payload and
 * both JSON values across the pause.
 */
public final class ControlStepH extends p3.c_2 {
    public GuidanceState savedGuidance;
    public c4.c_2 savedJson;
    public int label;
    public Object result;
    public NavigationInfo savedNavigation;
    public ToolRegistry savedController;
    public c4.c_2 savedOtherJson;
    public NotificationPayload savedPayload;

    public final ToolRegistry controller;

    public ControlStepH(ToolRegistry controller, p3.c_2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Only the sign bit is set, so the resume point survives.
        this.label |= Integer.MIN_VALUE;
        // getNavigationStatus takes no other argument, so only this frame is passed.
        return controller.getNavigationStatus(this);
    }
}
