// Stands in for androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key,
// tracked, block, composer, changed), which R8 had shortened to (key, block, composer) with
// tracked = true. Only the Kotlin callers use it: they hand the Composer over themselves, and Kotlin
// can't pass a Composer to a @Composable function. Java callers call the real function.
package a0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class g_2 {
    private g_2() {
    }

    public static ComposableLambda b(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
