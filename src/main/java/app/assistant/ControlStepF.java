/*
 * Resume frame for AssistantToolHandler.rangeReserve, re-entered as rangeReserve(0.0, 0.0, this)
 * on each invokeSuspend after result is saved and label gets its sign bit. This class does not use
 * savedX, savedY or the Pair savedFlow.
 */
package app.assistant;

import kotlin.Pair;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepF extends ContinuationImpl {
    public double savedX;
    public double savedY;
    public Pair savedFlow;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;

    public ControlStepF(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.rangeReserve(0.0, 0.0, this);
    }
}
