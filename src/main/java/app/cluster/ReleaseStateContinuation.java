/*
 * Continuation for the static AppServiceLocator.releaseState, so it keeps no owner reference. Its
 * only saved local is a CompletableDeferred held across suspension.
 */
package app.cluster;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class ReleaseStateContinuation extends ContinuationImpl {
    public CompletableDeferred overlayScope;
    public Object result;
    public int label;

    public ReleaseStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit, then re-enters releaseState with five nulls and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        AppServiceLocator locator = AppServiceLocator.INSTANCE;
        return AppServiceLocator.releaseState(null, null, null, null, null, this);
    }
}
