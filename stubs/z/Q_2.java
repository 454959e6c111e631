// Stands in for foundation-layout's RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment,
// composer, changed) under its minified name z.Q_2.a, for the Kotlin files: it is @Composable and a
// Kotlin file can't pass it a Composer. Same parameters.
package z;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class Q_2 {
    private Q_2() {
    }

    public static MeasurePolicy a(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment,
            Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }
}
