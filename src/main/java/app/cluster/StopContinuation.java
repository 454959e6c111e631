/*
 * Holds AppServiceLocator.stop's locator and one int across suspension, with the resumed value and
 * the label marking where to continue.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StopContinuation extends ContinuationImpl {
    public AppServiceLocator L$0;
    public int I$0;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public StopContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit, then calls stop again with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.stop(null, this);
    }
}
