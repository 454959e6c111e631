/*
 * Resume frame for AssistantToolHandler.handleHotspot: each invokeSuspend records result, sets the
 * sign bit of label and re-enters handleHotspot(null, this); savedController is a public slot this
 * class does not use.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepN extends ContinuationImpl {
    public int label;
    public Object result;

    public final AssistantToolHandler controller;
    public AssistantToolHandler savedController;

    public ControlStepN(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.handleHotspot(null, this);
    }
}
