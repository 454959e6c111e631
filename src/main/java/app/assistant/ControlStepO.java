/*
 * Resume frame for AssistantToolHandler.handleSentry, re-entered as handleSentry(null, this) after
 * the incoming result is saved and Integer.MIN_VALUE is ORed into label; the public
 * savedController slot is not used here.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepO extends ContinuationImpl {
    public int label;
    public Object result;
    public AssistantToolHandler savedController;

    public final AssistantToolHandler controller;

    public ControlStepO(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.handleSentry(null, this);
    }
}
