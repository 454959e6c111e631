/*
 * Resume frame for AssistantToolHandler.playYouTube, re-entered as playYouTube(null, this) after
 * result is saved and bit 31 of label is set; savedName and savedText stay null unless other code
 * assigns them.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepV extends ContinuationImpl {
    public String savedName;
    public int label;
    public Object result;

    public String savedText;

    public final AssistantToolHandler controller;
    public ControlStepV(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.playYouTube(null, this);
    }
}
