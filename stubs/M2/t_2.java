// Stands in for androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer,
// changed) and stringResource(id, formatArgs, composer, changed), which R8 had shortened to
// L(id, composer) and M(id, formatArgs, composer) ($changed dropped, passed on as 0). Only the
// Kotlin callers use it: they hand the Composer over themselves, and Kotlin can't pass a Composer to
// a @Composable function. Java callers call the real function.
package M2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class t_2 {
    private t_2() {
    }

    public static String L(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String M(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }
}
