package app.voice;

public final class TimerContinuation extends p3.c_2 {
    public long savedValue;
    public VoiceController savedController;
    public String savedString;
    public Object result;
    public final VoiceController owner;
    public int label;

    public TimerContinuation(VoiceController voiceController, p3.c_2 continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static handleContinuousUtterance, passing owner explicitly with null
        // and zero placeholders.
        Object handleContinuousUtterance = VoiceController.handleContinuousUtterance(this.owner, null, 0L, this);
        return handleContinuousUtterance;
    }
}
