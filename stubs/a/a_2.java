// Stands in for the lifecycle-runtime-compose and navigation-compose composables R8 gathered into
// a.a_2, for the Kotlin files: they are @Composable and a Kotlin file can't pass them a Composer.
//   d(navigator, composer, changed) = androidx.navigation.compose.DialogHostKt.DialogHost, as written
//   p(flow, initial, composer) = androidx.lifecycle.compose.FlowExtKt.collectAsStateWithLifecycle(flow,
//       initial, lifecycleOwner, minActiveState, context): R8 dropped the three defaulted arguments,
//       $changed (passed as 0) and the default mask (14: one bit per value parameter, the receiver has none)
//   r(stateFlow, composer) = FlowExtKt.collectAsStateWithLifecycle(stateFlow, lifecycleOwner,
//       minActiveState, context): likewise; the receiver takes no mask bit, so the mask is 7
package a;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class a_2 {
    private a_2() {
    }

    public static void d(DialogNavigator dialogNavigator, Composer composer, int changed) {
        DialogHostKt.DialogHost(dialogNavigator, composer, changed);
    }

    public static State p(Flow flow, Object initialValue, Composer composer) {
        return FlowExtKt.collectAsStateWithLifecycle(flow, initialValue, (LifecycleOwner) null, null, null, composer,
                0, 14);
    }

    public static State r(StateFlow stateFlow, Composer composer) {
        return FlowExtKt.collectAsStateWithLifecycle(stateFlow, (LifecycleOwner) null, null, null, composer, 0, 7);
    }
}
