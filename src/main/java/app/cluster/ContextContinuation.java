/*
 * Keeps AppServiceLocator.bindContext's locator, Context and two other locals alive while that
 * function is suspended, along with the resumed value and the resume label.
 */
package app.cluster;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContextContinuation extends ContinuationImpl {
    public AppServiceLocator L$0;
    public Context L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public ContextContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and calls bindContext again, passing null for every other argument
        // and this object last.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.bindContext(null, null, null, null, this);
    }
}
