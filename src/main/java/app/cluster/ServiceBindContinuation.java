/*
 * Saves AppServiceLocator.bindService's untyped local, Context and two ints across suspension,
 * along with the resumed value and the resume label.
 */
package app.cluster;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ServiceBindContinuation extends ContinuationImpl {
    public Object L$0;
    public Context L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public ServiceBindContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit and calls bindService again with two nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.bindService(null, null, this);
    }
}
