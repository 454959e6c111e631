package app.voice;

import N3.c_2;

public final class RequestContinuation extends p3.c_2 {
    public final ModelConfig owner;
    public Object result;
    public int label;
    public ModelConfig savedConfig;
    public String savedString;
    /**
     * Keeps the config, the requested string and the mutex across a suspension of ensureModel.
     */
    public c_2 mutex;

    public RequestContinuation(ModelConfig modelConfig, p3.c_2 continuation) {
        super(continuation);
        this.owner = modelConfig;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = owner.ensureModel(null, this);
        return outcome;
    }
}
