/*
 * Resume frame for AssistantToolHandler.handleCommand: each invokeSuspend stores its result, sets
 * the sign bit of label and returns handleCommand(null, this), a suspension marker included.
 * savedValue, savedOther, savedController and savedName are public slots left untouched here.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepQ extends ContinuationImpl {
    public Object savedValue;
    public int label;
    public Object result;

    public Object savedOther;
    public AssistantToolHandler savedController;
    public String savedName;

    public final AssistantToolHandler controller;

    public ControlStepQ(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.handleCommand(null, this);
    }
}
