/*
 * Resume frame for AgentSession.processUserInput, re-entered as processUserInput(null, this) each
 * time invokeSuspend runs, after result is saved and label gets its sign bit. savedList,
 * savedValue, savedName and savedService stay untouched here.
 */
package app.assistant;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ScheduleStepL extends ContinuationImpl {
    public ArrayList savedList;
    public Object savedValue;
    public int label;
    public Object result;

    public String savedName;

    public AgentSession savedService;
    public final AgentSession service;

    public ScheduleStepL(AgentSession service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.processUserInput(null, this);
    }
}
