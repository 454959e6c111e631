package app.assistant;

/**
 * Resume state for AgentSession.isAwaitingClarification; savedLock and savedService are kept
 * across the pause.
 */
public final class ScheduleStepM extends p3.c_2 {
    public AgentSession savedService;
    public int label;
    public Object result;

    public N3.c_2 savedLock;

    public final AgentSession service;

    public ScheduleStepM(AgentSession service, p3.c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Only the sign bit is set, leaving the resume point intact.
        this.label |= Integer.MIN_VALUE;
        return service.isAwaitingClarification(this);
    }
}
