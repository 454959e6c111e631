/*
 * Resume frame for AssistantToolHandler.executeCommand: invokeSuspend records result, ORs
 * Integer.MIN_VALUE into label and returns whatever executeCommand(null, this) returns;
 * savedController is a public slot left untouched here.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepS extends ContinuationImpl {
    public int label;
    public Object result;

    public AssistantToolHandler savedController;

    public final AssistantToolHandler controller;

    public ControlStepS(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.executeCommand(null, this);
    }
}
