// Stands in for androidx.compose.ui.geometry.OffsetKt.Offset(x, y) (R8 merged it into W2.Q1_2 as
// e(x, y)) for the Kotlin callers, which hold an Offset as its packed Long and can't take the
// Offset value class Kotlin's Offset(x, y) returns.
package W2;

import androidx.compose.ui.geometry.OffsetKt;

public final class Q1_2 {
    private Q1_2() {
    }

    public static long e(float x, float y) {
        return OffsetKt.Offset(x, y);
    }
}
