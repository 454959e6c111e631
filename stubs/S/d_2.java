// Stands in for S.d_2, the class R8 merged Compose runtime top-level functions into, with only the
// members that Kotlin sources call with an explicit Composer: LaunchedEffect (f, g), DisposableEffect (d),
// collectAsState and produceState are @Composable, and Kotlin can't pass a Composer to a
// @Composable function. Each hands on to the real function; R8 had dropped the $changed argument
// (passed as 0) and, in w, the default context. Java callers, and the non-composable members
// (a0, N, W, F, L, X, A), call the real functions (see /work/notes/mapping.tsv).
package S;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class d_2 {
    private d_2() {
    }

    /** LaunchedEffect(key1, block). */
    public static void f(Composer composer, Object key1, Object block) {
        EffectsKt.LaunchedEffect(key1, (Function2) block, composer, 0);
    }

    /** DisposableEffect(key1, effect). */
    public static void d(Object key1, Object effect, Composer composer) {
        EffectsKt.DisposableEffect(key1, (Function1) effect, composer, 0);
    }

    /** LaunchedEffect(key1, key2, block) (its one caller, NavHost's transition-complete effect, hands a suspend block). */
    public static void g(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    /** Flow.collectAsState(initial, context), as written. */
    public static State v(Flow flow, Object initial, CoroutineContext context, Composer composer, int changed, int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    /** StateFlow.collectAsState() with the default context. */
    public static State w(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    /** produceState(initialValue, producer). */
    public static State O(Composer composer, Object initialValue, Object producer) {
        return SnapshotStateKt.produceState(initialValue, (Function2) producer, composer, 0);
    }
}
