/*
 * Resume frame for AssistantToolHandler.getNavigationStatus, which takes only a continuation:
 * invokeSuspend saves the incoming result, sets bit 31 of label and re-enters
 * getNavigationStatus(this).
 */
package app.assistant;

import app.guidance.GuidanceParser;
import app.guidance.GuidanceInfo;
import com.solmeto.app.notify.BatteryHealthState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;

public final class ControlStepH extends ContinuationImpl {
    /**
     * These public slots hold guidance, JSON, navigation, controller and battery state objects;
     * this class never assigns or reads any of them.
     */
    public GuidanceParser savedGuidance;
    public JSONObject savedJson;
    public int label;
    public Object result;
    public GuidanceInfo savedNavigation;
    public AssistantToolHandler savedController;
    public JSONObject savedOtherJson;
    public BatteryHealthState savedPayload;

    public final AssistantToolHandler controller;

    public ControlStepH(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.getNavigationStatus(this);
    }
}
