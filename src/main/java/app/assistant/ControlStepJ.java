/*
 * Resume frame for AssistantToolHandler.buildToolList, re-entered as buildToolList(false, this)
 * after the result is stored and label is sign-flagged.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONArray;
import kotlin.coroutines.Continuation;

public final class ControlStepJ extends ContinuationImpl {
    public JSONArray savedArray;
    public JSONArray savedOtherArray;
    public int label;
    public Object result;

    public final AssistantToolHandler controller;
    /**
     * savedFlag, savedArray, savedOtherArray and savedController start at their defaults, false or
     * null, and nothing in this class changes them.
     */
    public boolean savedFlag;
    public AssistantToolHandler savedController;

    public ControlStepJ(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.buildToolList(false, this);
    }
}
