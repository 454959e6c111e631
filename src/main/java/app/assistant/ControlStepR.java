/*
 * Resume frame for AssistantToolHandler.periodSummary, re-entered as periodSummary(null, this)
 * once the result is stored and label is sign-flagged; the int savedIndex starts at zero and this
 * class never changes it.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepR extends ContinuationImpl {
    public int label;
    public Object result;

    public int savedIndex;

    public final AssistantToolHandler controller;
    public ControlStepR(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.periodSummary(null, this);
    }
}
