/*
 * Resume frame for AssistantToolHandler.findPlaceName, re-entered as findPlaceName(0.0, 0.0, this)
 * after the result is saved and label is sign-flagged. This class never reads or writes savedX and
 * savedY.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepB extends ContinuationImpl {
    public double savedY;
    public int label;
    public Object result;
    public double savedX;

    public final AssistantToolHandler controller;

    public ControlStepB(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.findPlaceName(0.0, 0.0, this);
    }
}
