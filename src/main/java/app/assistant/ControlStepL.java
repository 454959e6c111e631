/*
 * Resume frame for AssistantToolHandler.setRuleEnabled, re-entered as setRuleEnabled(null, this)
 * each time invokeSuspend runs, after result is stored and Integer.MIN_VALUE is ORed into label.
 * savedValue, savedName and savedFlag stay untouched here.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepL extends ContinuationImpl {
    public Object savedValue;
    public String savedName;
    public boolean savedFlag;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;

    public ControlStepL(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.setRuleEnabled(null, this);
    }
}
