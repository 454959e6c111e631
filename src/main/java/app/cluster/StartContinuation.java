/*
 * Passed to AppServiceLocator.start so it can resume after suspending; it also tracks an untyped
 * local, the last resumed value and the resume label.
 */
package app.cluster;

import app.ipc2.HelperClient2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

/**
 * Keeps the helper client and Mutex value for start across suspension.
 */
public final class StartContinuation extends ContinuationImpl {
    public Object L$0;
    public HelperClient2 L$1;
    public Mutex L$2;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public StartContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and re-enters start with two nulls and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.start(null, null, this);
    }
}
