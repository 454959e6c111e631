/*
 * The re-entered method belongs to the AssistantToolHandler held in controller: invokeSuspend
 * stores result, sets the sign bit of label and returns controller.mediaControl(null, this),
 * passing any suspension marker up unchanged. This class does not use savedController.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume state for ToolRegistry.mediaControl; invokeSuspend re-enters that method with this object.
 */
public final class ControlStepW extends ContinuationImpl {
    public AssistantToolHandler savedController;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;

    public ControlStepW(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.mediaControl(null, this);
    }
}
