/*
 * Carries AppServiceLocator.hide's locator and Context locals across suspension, together with the
 * resumed value and the resume label.
 */
package app.cluster;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HideContinuation extends ContinuationImpl {
    public AppServiceLocator L$0;
    public Context L$1;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public HideContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // After setting label's top bit, it calls hide again with nulls and itself.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hide(null, null, this);
    }
}
