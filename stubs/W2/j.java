// Stands in for the library members R8 had merged into the class W2.j, for the callers that can't
// call them as written (Kotlin files, which can't take a TextUnit as a Long or pass a Composer to a
// @Composable function; and the mangled TextUnit.isUnspecified):
//   u(value) = androidx.compose.ui.unit.TextUnitKt.getSp(int) (value.sp, as its packed Long)
//   z(size) = androidx.compose.ui.unit.TextUnitKt.isUnspecified (TextUnit.isUnspecified, see j_z.kt)
//   p(composer) = androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior(composer, 0)
//       ($changed dropped by R8)
// W2.j.e (the auto-mode dialog) is the app's own and is not here; the data layer's W2.j members
// (CoroutinesRoom) are called directly.
package W2;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.ScrollableDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;

public final class j {
    private j() {
    }

    public static long u(int value) {
        return TextUnitKt.getSp(value);
    }

    public static boolean z(long size) {
        return j_z.isUnspecified(size);
    }

    public static FlingBehavior p(Composer composer) {
        return ScrollableDefaults.INSTANCE.flingBehavior(composer, 0);
    }
}
