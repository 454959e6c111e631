/*
 * Two-argument suspend lambda that, once launched in a scope, reads the controller's current pill
 * view and calls updatePillSize(false) on it. create copies the lambda onto a new continuation,
 * and invoke runs that copy at once, so no per-run state is kept on the original instance.
 */
package app.split;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body that calls updatePillSize(false) on the controller's pill view, if any.
public final class DismissPaneJob extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final SplitOverlayController controller;

    public DismissPaneJob(SplitOverlayController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissPaneJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit dz;
        dz = Unit.INSTANCE;
        // Runs on a fresh copy from create; the controller is the only captured state.
        return ((DismissPaneJob) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(dz);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the lambda was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        SplitPillView splitPillView = this.controller.pillView;
        if (splitPillView != null) {
            splitPillView.updatePillSize(false);
            return Unit.INSTANCE;
        }
        // With no pill view attached nothing is called, and null is returned instead of Unit.
        return null;
    }
}
