/*
 * Keeps AppServiceLocator.render's locals across suspension: six untyped slots, the target
 * Surface, a boolean and two ints. It also holds the resumed value and label.
 */
package app.cluster;

import android.view.Surface;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RenderContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Surface L$6;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public RenderContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and calls render again with four nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.render(null, null, null, null, this);
    }
}
