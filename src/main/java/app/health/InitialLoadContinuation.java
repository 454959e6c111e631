/*
 * Runs the view model's startup work as a coroutine body. invokeSuspend calls loadInsights
 * directly, then launches ActionResult and StartupTaskLambda as two separate coroutines in the
 * view model's scope. It returns without waiting for either.
 */
package app.health;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class InitialLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BatteryHealthViewModel viewModel;

    public InitialLoadContinuation(BatteryHealthViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitialLoadContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        BatteryHealthViewModel viewModel = this.viewModel;
        // loadInsights runs before either launch, so its work is done before those coroutines are
        // started. The launched jobs then run independently and are cancelled with viewModelScope.
        viewModel.loadInsights();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionResult(viewModel, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTaskLambda(viewModel, null));
        return Unit.INSTANCE;
    }

    /**
     * Every call goes through create to get a new instance, so repeated calls do not share state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitialLoadContinuation continuation = (InitialLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body contains no suspending calls, so its result is dropped and Unit is returned
        // directly.
        continuation.invokeSuspend(unit);
        return unit;
    }
}
