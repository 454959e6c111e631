// Stands in for material3's Icon(imageVector, contentDescription, modifier, tint) (IconKt.Icon-ww6aTOc:
// mangled for its Color parameter, so Java can't call it, and @Composable, so a Kotlin file can't pass
// it a Composer). Same parameters, tint as its packed Long; the body is in y1_2_k.kt.
package P;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class y1_2 {
    private y1_2() {
    }

    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        y1_2_k.icon(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
