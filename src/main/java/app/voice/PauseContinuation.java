/*
 * Holds the suspended state of VoiceController.handleAutomationRule, keeping the controller, a
 * long, a string and a Long across a suspension. invokeSuspend stores the resumed value, marks
 * label and re-enters that method with zero, null arguments and this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PauseContinuation extends ContinuationImpl {
    public Object result;
    public final VoiceController owner;
    public int label;
    public VoiceController savedController;
    public long savedValue;
    public String savedString;
    public Long savedLong;

    public PauseContinuation(VoiceController voiceController, Continuation continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object handleAutomationRule = owner.handleAutomationRule(0L, null, null, this);
        return handleAutomationRule;
    }
}
