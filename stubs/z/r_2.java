// Stands in for foundation-layout's ColumnKt.columnMeasurePolicy(verticalArrangement,
// horizontalAlignment, composer, changed) under its minified name z.r_2.a, for the Kotlin files: it
// is @Composable and a Kotlin file can't pass it a Composer. Same parameters.
package z;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class r_2 {
    private r_2() {
    }

    public static MeasurePolicy a(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}
