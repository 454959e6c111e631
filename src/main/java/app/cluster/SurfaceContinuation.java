/*
 * Saves AppServiceLocator.surface's two ints, two untyped locals and a Mutex while it is
 * suspended, together with the resumed value and the resume label.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class SurfaceContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public Object L$1;
    public Mutex L$2;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public SurfaceContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit, then calls surface again with two zeros, two nulls and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.surface(0, 0, null, null, this);
    }
}
