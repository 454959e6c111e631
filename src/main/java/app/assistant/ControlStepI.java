/*
 * Resume frame for AssistantToolHandler.setAutomationEnabled: each invokeSuspend records result,
 * ORs Integer.MIN_VALUE into label and returns setAutomationEnabled(null, this) unchanged;
 * savedController and savedText are public slots this class never touches.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepI extends ContinuationImpl {
    public AssistantToolHandler savedController;
    public String savedText;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;
    public ControlStepI(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.setAutomationEnabled(null, this);
    }
}
