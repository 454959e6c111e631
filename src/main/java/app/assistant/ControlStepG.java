/*
 * Resume frame for AssistantToolHandler.estimateTripRange: invokeSuspend stores result, marks
 * label with the sign bit and returns estimateTripRange(null, this), passing a suspension marker
 * or a final value through alike. This class never reads savedSerializable, savedIndex, savedFlow
 * or savedValue.
 */
package app.assistant;

import java.io.Serializable;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepG extends ContinuationImpl {
    public Serializable savedSerializable;
    public int label;
    public Object result;
    public int savedIndex;
    public Pair savedFlow;
    public Object savedValue;

    public final AssistantToolHandler controller;

    public ControlStepG(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.estimateTripRange(null, this);
    }
}
