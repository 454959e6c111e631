/*
 * Resume frame for AssistantToolHandler.setWindow: invokeSuspend saves the result, ORs
 * Integer.MIN_VALUE into label and returns setWindow(null, this), which may be a suspension marker
 * or a final value.
 */
package app.assistant;

import app.cluster.SizeMode;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepM extends ContinuationImpl {
    /**
     * The saved slots below keep their default values unless other code writes them.
     */
    public SizeMode savedSizeMode;
    public int label;
    public Object result;

    public boolean savedFlag;
    public int savedIndex;

    public AssistantToolHandler savedController;

    public String savedName;

    public int savedCount;

    public final AssistantToolHandler controller;

    public ControlStepM(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.setWindow(null, this);
    }
}
