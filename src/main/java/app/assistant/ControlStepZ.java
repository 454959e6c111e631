/*
 * Resume frame for AssistantToolHandler.navigate: invokeSuspend records result, sets bit 31 of
 * label and returns navigate(null, this) as is; savedController and savedText are public slots
 * this class never reads or writes.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepZ extends ContinuationImpl {
    public AssistantToolHandler savedController;
    public int label;
    public Object result;
    public String savedText;

    public final AssistantToolHandler controller;

    public ControlStepZ(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.navigate(null, this);
    }
}
