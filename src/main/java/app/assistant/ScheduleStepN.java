/*
 * Resume frame for AgentSession.recordExecutedCommand: each invokeSuspend stores its result, ORs
 * Integer.MIN_VALUE into label and returns recordExecutedCommand(null, this). This class never
 * locks, reads or sets the savedLock Mutex, savedName or savedService.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class ScheduleStepN extends ContinuationImpl {
    public int label;
    public Object result;

    public String savedName;
    public AgentSession savedService;

    public Mutex savedLock;

    public final AgentSession service;

    public ScheduleStepN(AgentSession service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.recordExecutedCommand(null, this);
    }
}
