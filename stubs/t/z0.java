// Stands in for animation-core's rememberTransition(transitionState, label)
// (androidx.compose.animation.core.TransitionKt.rememberTransition), which R8 kept as
// t.z0.c(transitionState, label, composer, changed) (default mask dropped, passed as 0), for the
// Kotlin callers: it is @Composable and a Kotlin file can't pass it a Composer.
package t;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.TransitionState;
import androidx.compose.runtime.Composer;

public final class z0 {
    private z0() {
    }

    public static Transition c(TransitionState transitionState, String label, Composer composer, int changed) {
        return TransitionKt.rememberTransition(transitionState, label, composer, changed, 0);
    }
}
