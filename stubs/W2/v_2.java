// Stands in for the library members R8 had merged into the class W2.v_2, for the callers that can't
// call them as written (Kotlin files that hand the Composer over themselves, and the mangled
// Size.center):
//   T(inputs, saver, key, init, composer, changed, defaults) =
//       androidx.compose.runtime.saveable.RememberSaveableKt.rememberSaveable (the overload that
//       returns T; the type witness keeps javac from also matching the MutableState overload)
//   b(transition, modifier, transitionSpec, contentAlignment, contentKey, content, composer, changed) =
//       androidx.compose.animation.AnimatedContentKt.AnimatedContent(Transition, ...) ($default
//       dropped by R8, passed on as 0)
//   K(size) = androidx.compose.ui.geometry.SizeKt.getCenter (Size.center, see v_2_K.kt)
// W2.v_2.v (the update dialog) is the app's own and is not here; W2.v_2.p is called as
// SizeKt.Size directly.
package W2;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class v_2 {
    private v_2() {
    }

    @SuppressWarnings("unchecked")
    public static Object T(Object[] inputs, Saver saver, String key, Object init, Composer composer, int changed,
            int defaults) {
        return RememberSaveableKt.<Object>rememberSaveable(inputs, (Saver<Object, ?>) saver, key,
                (Function0<Object>) init, composer, changed, defaults);
    }

    @SuppressWarnings("unchecked")
    public static void b(Transition transition, Modifier modifier, Object transitionSpec, Alignment contentAlignment,
            Object contentKey, Object content, Composer composer, int changed) {
        AnimatedContentKt.AnimatedContent(transition, modifier, (Function1) transitionSpec, contentAlignment,
                (Function1) contentKey, (Function4) content, composer, changed, 0);
    }

    public static long K(long size) {
        return v_2_K.center(size);
    }
}
