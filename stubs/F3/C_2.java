// Stands in for F3.C_2, a class R8 merged kotlinx.coroutines top-level functions into, with only
// the member a Kotlin source calls with an explicit Continuation (Kotlin can't hand a Continuation
// to a suspend function): E(context, block, continuation) =
// kotlinx.coroutines.BuildersKt.withContext(context, block, continuation). Its other members are
// called directly by their callers (v = launch, n = DebugStringsKt.getHexAddress, h =
// coroutineScope; see /work/notes/mapping.tsv).
package F3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class C_2 {
    private C_2() {
    }

    @SuppressWarnings("unchecked")
    public static Object E(CoroutineContext context, Object block, Continuation continuation) {
        return BuildersKt.withContext(context, (Function2) block, continuation);
    }
}
