/*
 * Resume frame for AssistantToolHandler.handleNavigate: invokeSuspend keeps the incoming result,
 * flags label with bit 31 and returns handleNavigate(null, this) unchanged. savedName and
 * savedValue are public slots this class never reads.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepP extends ContinuationImpl {
    public int label;
    public Object result;

    public String savedName;
    public Object savedValue;

    public final AssistantToolHandler controller;

    public ControlStepP(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.handleNavigate(null, this);
    }
}
