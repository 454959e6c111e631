/*
 * Resume frame for AssistantToolHandler.tripSummary: invokeSuspend keeps the incoming result, ORs
 * Integer.MIN_VALUE into label and returns tripSummary(null, this) directly; savedController is a
 * public slot left untouched here.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepE extends ContinuationImpl {
    public AssistantToolHandler savedController;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;
    public ControlStepE(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.tripSummary(null, this);
    }
}
