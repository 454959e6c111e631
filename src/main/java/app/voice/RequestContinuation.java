/*
 * Holds the suspended state of ModelConfig.ensureModel, keeping the config, a string and a Mutex
 * across a suspension. invokeSuspend stores the resumed value, marks label and calls ensureModel
 * again with a null argument and this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class RequestContinuation extends ContinuationImpl {
    public final ModelConfig owner;
    public Object result;
    public int label;
    public ModelConfig savedConfig;
    public String savedString;
    public Mutex mutex;

    public RequestContinuation(ModelConfig modelConfig, Continuation continuation) {
        super(continuation);
        this.owner = modelConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = owner.ensureModel(null, this);
        return outcome;
    }
}
