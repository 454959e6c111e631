/*
 * Resume frame for AgentSession.processUserMessage: invokeSuspend stores the incoming result, ORs
 * Integer.MIN_VALUE into label and returns processUserMessage(null, null, this), whether that is a
 * suspension marker or a final value.
 */
package app.assistant;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ScheduleStepK extends ContinuationImpl {
    /**
     * This class sets none of the saved slots.
     */
    public Object savedSecond;
    public int label;
    public Object result;
    public Object savedFirst;
    public List savedList;
    public Object savedThird;
    public String savedName;
    public AgentSession savedService;
    public AgentSession savedOther;

    public final AgentSession service;

    public ScheduleStepK(AgentSession service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.processUserMessage(null, null, this);
    }
}
