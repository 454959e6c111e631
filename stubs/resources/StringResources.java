// Stands in for androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer,
// changed) and stringResource(id, formatArgs, composer, changed), with $changed dropped. Only Kotlin
// callers use it: they hand the Composer over themselves, and Kotlin can't pass a Composer to a
// @Composable function.
package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class StringResources {
    private StringResources() {
    }

    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String format(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }
}
