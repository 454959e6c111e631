/*
 * Resume frame for AssistantToolHandler.chargeSummary, re-entered as chargeSummary(null, this)
 * after the incoming result is stored and label is flagged with its sign bit.
 */
package app.assistant;

import app.llm.ChargeSummarizer;
import com.solmeto.app.data.local.dao.ChargeSummary;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ControlStepD extends ContinuationImpl {
    public AssistantToolHandler savedController;
    public ChargeSummarizer savedEntity;
    public int label;
    public Object result;
    /**
     * savedStart, savedEnd, dao, savedEntity and savedController are plain public slots, and this
     * class sets none of them.
     */
    public long savedStart;
    public long savedEnd;
    public ChargeSummary dao;

    public final AssistantToolHandler controller;

    public ControlStepD(AssistantToolHandler controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.chargeSummary(null, this);
    }
}
