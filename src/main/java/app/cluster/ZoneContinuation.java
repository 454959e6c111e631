/*
 * Continuation for AppServiceLocator.zone that saves one int plus the resumed value and label
 * across suspension.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZoneContinuation extends ContinuationImpl {
    public int I$0;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public ZoneContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and re-enters zone with two nulls and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.zone(null, null, this);
    }
}
