/*
 * Resume frame for AssistantToolHandler.navigateTo, re-entered as navigateTo(null, this) after the
 * incoming result is stored and label is sign-flagged; this class never touches savedRecord, an
 * app.rules.ActionItem, or savedValue.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepY extends ContinuationImpl {
    public app.rules.ActionItem savedRecord;
    public int label;
    public Object result;
    public Object savedValue;

    public final AssistantToolHandler controller;

    public ControlStepY(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.navigateTo(null, this);
    }
}
