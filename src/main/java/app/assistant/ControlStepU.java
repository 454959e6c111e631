/*
 * Resume frame for AssistantToolHandler.webSearch: invokeSuspend stores the incoming result, marks
 * label with its sign bit and re-enters webSearch(null, this); savedText and savedController are
 * public slots this class never reads or writes.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepU extends ContinuationImpl {
    public int label;
    public Object result;

    public String savedText;
    public AssistantToolHandler savedController;

    public final AssistantToolHandler controller;

    public ControlStepU(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.webSearch(null, this);
    }
}
