package app.split;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body: on an OK result, clears the pending claim and shows the picker.
public final class ClearFocusJob extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ReplaceResult state;
    public final SplitOverlayController controller;

    public ClearFocusJob(ReplaceResult state, SplitOverlayController controller,
                              Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearFocusJob(this.state, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is returned whatever the body does; the body runs on a new copy made by create.
        Unit dz;
        dz = Unit.INSTANCE;
        ((ClearFocusJob) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(dz);
        return dz;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any result other than OK leaves the pending claim untouched and does not show the
        // picker.
        if (this.state == ReplaceResult.OK) {
            // Cleared before showPicker, so the picker opens with no pending claim.
            this.controller.claimedPackages.pending = null;
            this.controller.showPicker();
        }
        return Unit.INSTANCE;
    }
}
