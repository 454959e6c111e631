/*
 * Holds the suspended state of VoiceController.resolveIntent. invokeSuspend stores the resumed
 * value, marks label and calls resolveIntent again with null arguments and this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StoreContinuation extends ContinuationImpl {
    public Object result;
    public final VoiceController owner;
    public int label;

    public StoreContinuation(VoiceController voiceController, Continuation continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object resolveIntent = owner.resolveIntent(null, null, this);
        return resolveIntent;
    }
}
