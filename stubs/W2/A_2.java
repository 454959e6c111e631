// Stands in for androidx.compose.runtime.saveable.SaveableStateHolderKt.rememberSaveableStateHolder
// (composer, changed), which R8 had merged into W2.A_2 as H(composer) ($changed dropped, passed on
// as 0). Only a Kotlin caller uses it: it hands the Composer over itself, and Kotlin can't pass a
// Composer to a @Composable function.
package W2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.saveable.SaveableStateHolderKt;

public final class A_2 {
    private A_2() {
    }

    public static SaveableStateHolder H(Composer composer) {
        return SaveableStateHolderKt.rememberSaveableStateHolder(composer, 0);
    }
}
