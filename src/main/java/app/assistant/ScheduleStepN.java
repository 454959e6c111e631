package app.assistant;

/**
 * Resume state for AgentSession.recordExecutedCommand; savedName, savedService and savedLock are
 * kept across the pause.
 */
public final class ScheduleStepN extends p3.c_2 {
    public int label;
    public Object result;

    public String savedName;
    public AgentSession savedService;

    public N3.c_2 savedLock;

    public final AgentSession service;

    public ScheduleStepN(AgentSession service, p3.c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The OR sets only the sign bit, keeping the resume point.
        this.label |= Integer.MIN_VALUE;
        return service.recordExecutedCommand(null, this);
    }
}
