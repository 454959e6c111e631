// Stands in for material3's HorizontalDivider(modifier, thickness, color) (DividerKt
// .HorizontalDivider-9IZ8Weo: mangled for its Dp and Color parameters, and @Composable, so a Kotlin
// file can't pass it a Composer), under the name the recovered sources gave it,
// material.Widgets.divider. Same parameters (Dp as Float, Color as packed Long); the body is in
// Widgets_k.kt. (The sources' Widgets.button is material3's Button, called as P.I1_2.b.)
package material;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class Widgets {
    private Widgets() {
    }

    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed,
            int defaults) {
        Widgets_k.horizontalDivider(modifier, thickness, color, composer, changed, defaults);
    }
}
