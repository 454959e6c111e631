/*
 * Keeps AppServiceLocator.attachSurface's locals, including the RenderPlan and Surface, across
 * suspension, along with the resumed value and label.
 */
package app.cluster;

import android.view.Surface;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SurfaceAttachContinuation extends ContinuationImpl {
    public Object L$0;
    public RenderPlan L$1;
    public Surface L$2;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public SurfaceAttachContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and re-enters attachSurface with three nulls and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.attachSurface(null, null, null, this);
    }
}
