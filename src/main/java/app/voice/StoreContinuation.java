package app.voice;

public final class StoreContinuation extends p3.c_2 {
    public Object result;
    public final VoiceController owner;
    public int label;

    public StoreContinuation(VoiceController voiceController, p3.c_2 continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Re-enters resolveIntent with null arguments. Only result and label are carried over.
        this.label |= Integer.MIN_VALUE;
        Object resolveIntent = owner.resolveIntent(null, null, this);
        return resolveIntent;
    }
}
