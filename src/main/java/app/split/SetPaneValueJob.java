/*
 * Suspend lambda that writes a captured list into the pill view's anchor value, which
 * SplitPanelContent reads as the picker's item list. The write is skipped when the controller has
 * no pill view at that moment.
 */
package app.split;

import kotlin.ResultKt;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body that publishes the given list to the pill view's anchor state.
public final class SetPaneValueJob extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final SplitOverlayController controller;
    public final List values;

    public SetPaneValueJob(SplitOverlayController controller,
                                 List values, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke takes.
        super(2, continuation);
        this.controller = controller;
        this.values = values;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetPaneValueJob(this.controller, this.values, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit dz;
        dz = Unit.INSTANCE;
        // Each invocation runs on a new copy from create carrying the same controller and list.
        return ((SetPaneValueJob) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(dz);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the view is touched.
        ResultKt.throwOnFailure(result);
        SplitPillView splitPillView = this.controller.pillView;
        if (splitPillView != null) {
            splitPillView.anchor.setValue((Object) this.values);
            return Unit.INSTANCE;
        }
        // Null, not Unit, signals that no pill view was present and the list was not written.
        return null;
    }
}
