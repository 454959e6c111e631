/*
 * A two-argument suspend lambda that runs in a CoroutineScope. It calls onStateChanged on the
 * captured SplitOverlayController and completes with Unit.
 */
package app.split;

import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SplitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitOverlayController overlayController;

    public SplitCoroutine(SplitOverlayController overlayController, Continuation completion) {
        super(2, completion);
        this.overlayController = overlayController;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SplitCoroutine(overlayController, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh copy through create and runs its body directly with Unit, so
        // every launch gets its own instance; invoke returns Unit rather than the body's result.
        SplitCoroutine coroutine = (SplitCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming value goes through throwIfFailed before the controller is notified.
        CommonUtils.throwIfFailed(obj);
        overlayController.onStateChanged();
        return Unit.INSTANCE;
    }
}
