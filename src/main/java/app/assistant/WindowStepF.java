/*
 * Resume frame for ChatClient.sendChat, re-entered as sendChat(null, null, this) after result is
 * saved and label is flagged with its sign bit.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class WindowStepF extends ContinuationImpl {
    public int label;
    public Object result;

    public final ChatClient windowService;

    public WindowStepF(ChatClient windowService, Continuation completion) {
        super(completion);
        this.windowService = windowService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = windowService.sendChat(null, null, this);
        // A suspension marker goes back unchanged; any other value is passed through i3.j.box
        // before it is returned.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
        return i3.j.box(value);
    }
}
