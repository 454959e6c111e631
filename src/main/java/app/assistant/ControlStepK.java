/*
 * Resume frame for AssistantToolHandler.openSearch: invokeSuspend stores the incoming result, sets
 * the sign bit of label and returns openSearch(null, this) as is; it holds no other state.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepK extends ContinuationImpl {
    public int label;
    public Object result;

    public final AssistantToolHandler controller;
    public ControlStepK(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.openSearch(null, this);
    }
}
