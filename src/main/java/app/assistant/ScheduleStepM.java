/*
 * Resume frame for AgentSession.isAwaitingClarification, which takes only a continuation:
 * invokeSuspend saves result, flags label with bit 31 and re-enters isAwaitingClarification(this).
 * This class neither locks nor reads the savedLock Mutex.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class ScheduleStepM extends ContinuationImpl {
    public AgentSession savedService;
    public int label;
    public Object result;

    public Mutex savedLock;

    public final AgentSession service;

    public ScheduleStepM(AgentSession service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.isAwaitingClarification(this);
    }
}
