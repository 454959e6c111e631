/*
 * Resume frame for AssistantToolHandler.playMusic: each invokeSuspend call stores its result, ORs
 * Integer.MIN_VALUE into label and re-enters playMusic(null, this); savedText is a public slot
 * that this class never touches.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepC extends ContinuationImpl {
    public String savedText;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;

    public ControlStepC(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.playMusic(null, this);
    }
}
