package app.assistant;

/**
 * Resume state for ChatClient.sendChat; a finished value is wrapped before it is returned.
 */
public final class WindowStepF extends p3.c_2 {
    public int label;
    public Object result;

    public final ChatClient windowService;

    public WindowStepF(ChatClient windowService, p3.c_2 completion) {
        super(completion);
        this.windowService = windowService;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = windowService.sendChat(null, null, this);
        // The suspension marker must go back unwrapped, or the caller would read it as a reply.
        if (value == o3.a_2.COROUTINE_SUSPENDED) return value;
        return new i3.j(value);
    }
}
