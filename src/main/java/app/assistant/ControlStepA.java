/*
 * Resume frame for AssistantToolHandler.handleToolCall: invokeSuspend saves the incoming result,
 * sets the sign bit of label and returns whatever handleToolCall(null, null, this) returns,
 * including a suspension marker.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepA extends ContinuationImpl {
    public int label;
    public Object result;

    public final AssistantToolHandler controller;

    public ControlStepA(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.handleToolCall(null, null, this);
    }
}
