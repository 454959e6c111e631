// Stands in for foundation-layout's Spacer(modifier) (SpacerKt.Spacer(Modifier, Composer, int)),
// which R8 kept as z.c_2.a(composer, modifier) (arguments swapped, $changed dropped and passed as 0),
// for the Kotlin files: Spacer is @Composable and a Kotlin file can't pass it a Composer. Java files
// call SpacerKt.Spacer(modifier, composer, 0).
package z;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {
    }

    public static void a(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
