/*
 * Holds the suspended state of the static VoiceController.handleContinuousUtterance, saving a
 * long, the controller and a string. invokeSuspend stores the resumed value, marks label and
 * re-enters the method with the owner, null, zero and this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class TimerContinuation extends ContinuationImpl {
    public long savedValue;
    public VoiceController savedController;
    public String savedString;
    public Object result;
    public final VoiceController owner;
    public int label;

    public TimerContinuation(VoiceController voiceController, Continuation continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object handleContinuousUtterance = VoiceController.handleContinuousUtterance(this.owner, null, 0L, this);
        return handleContinuousUtterance;
    }
}
