// Stands in for androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key,
// tracked, block, composer, changed), which R8 had shortened to (key, block, composer) with
// tracked = true. Only the Kotlin callers use it: they hand the Composer over themselves, and Kotlin
// can't pass a Composer to a @Composable function. Java callers call the real function.
package a0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.lang.reflect.Field;

public final class g_2 {
    private g_2() {
    }

    public static ComposableLambda b(int key, Object block, Composer composer) {
        // A block that is a composable lambda already (the Kotlin callers' @Composable lambdas, a new one on each pass) is
        // remembered by its own body: wrapped once more, its invoke would cast it to a function type of its arity, which
        // Kotlin checks by the first FunctionN it implements (Function2), so every arity above 2 would fail. Remembered,
        // the callee (which takes this lambda as unchanged) sees each pass's new body, as with the real function.
        if (block instanceof ComposableLambdaImpl) block = body((ComposableLambdaImpl) block);
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    private static Object body(ComposableLambdaImpl lambda) {
        try {
            Field field = ComposableLambdaImpl.class.getDeclaredField("_block");
            field.setAccessible(true);
            return field.get(lambda);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
