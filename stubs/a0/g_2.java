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
        // A block that is a composable lambda already (the Kotlin callers' @Composable lambdas) is used as it is: wrapped
        // once more, its invoke would cast it to a function type of its arity, which Kotlin checks by the first
        // FunctionN it implements (Function2), so every arity above 2 would fail.
        if (block instanceof ComposableLambda) return (ComposableLambda) block;
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
