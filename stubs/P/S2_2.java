// Stands in for material3's indeterminate progress indicators (mangled JVM names, so Java can't call
// them, and @Composable, so a Kotlin file can't pass them a Composer); the bodies are in S2_2_k.kt:
//   a = CircularProgressIndicator-LxG7B9w(modifier, color, strokeWidth, trackColor, strokeCap), same
//       parameters
//   b = LinearProgressIndicator-rIrjwxo(modifier, color, trackColor, strokeCap, gapSize): R8 dropped
//       the default mask; 24 (strokeCap and gapSize defaulted, as their 0 / 0f values say) is passed
package P;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class S2_2 {
    private S2_2() {
    }

    public static void a(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Composer composer, int changed, int defaults) {
        S2_2_k.circularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed,
                defaults);
    }

    public static void b(Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed) {
        S2_2_k.linearProgressIndicator(modifier, color, trackColor, strokeCap, gapSize, composer, changed, 24);
    }
}
