/*
 * Resume frame for AssistantToolHandler.searchPlace: each invokeSuspend saves result, ORs
 * Integer.MIN_VALUE into label and returns searchPlace(null, this); savedText and savedController
 * are public slots this class leaves untouched.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepX extends ContinuationImpl {
    public String savedText;
    public int label;
    public Object result;
    public AssistantToolHandler savedController;

    public final AssistantToolHandler controller;

    public ControlStepX(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.searchPlace(null, this);
    }
}
