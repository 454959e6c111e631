/*
 * Holds the suspended state of VoiceController.handleMediaVolume, keeping the controller, two
 * strings and a Long across a suspension. invokeSuspend stores the resumed value, marks label and
 * re-enters that method with null arguments and this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SynthesizeContinuation extends ContinuationImpl {
    public Object result;
    public final VoiceController owner;
    public int label;
    public VoiceController savedController;
    public String savedString;
    public String savedSecondString;
    public Long savedLong;

    public SynthesizeContinuation(VoiceController voiceController, Continuation continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.handleMediaVolume(null, null, null, this);
        return outcome;
    }
}
