package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigator;

import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * Releases each entry in backStackFlow's set that is in neither the navigator's current list nor
 * keepKeys.
 */
public final class DialogCleanupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState backStackFlow;
    public final DialogNavigator navigator;
    public final SnapshotStateList keepKeys;

    public DialogCleanupContinuation(MutableState backStackFlow, DialogNavigator navigator, SnapshotStateList keepKeys, Continuation continuation) {
        super(2, continuation);
        this.backStackFlow = backStackFlow;
        this.navigator = navigator;
        this.keepKeys = keepKeys;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DialogNavigator navigator = this.navigator;
        return new DialogCleanupContinuation(this.backStackFlow, navigator, this.keepKeys, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs a new copy, starting with the unit value as its result.
        return ((DialogCleanupContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        for (NavBackStackEntry entry : (Set<NavBackStackEntry>) this.backStackFlow.getValue()) {
            DialogNavigator navigator = this.navigator;
            // Drop entries that are neither on the back stack nor still kept
            if (!((List) navigator.navigatorState().getBackStack().getValue()).contains(entry) && !this.keepKeys.contains(entry)) {
                navigator.navigatorState().markTransitionComplete(entry);
            }
        }
        return Unit.INSTANCE;
    }
}
