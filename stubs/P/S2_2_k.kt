// Part of the stand-in for P.S2_2 (see S2_2.java): material3's indeterminate CircularProgressIndicator
// (-LxG7B9w) and LinearProgressIndicator (-rIrjwxo), mangled for their Color, Dp and StrokeCap parameters. Same
// parameters (Color as packed Long, Dp as Float, StrokeCap as Int).
@file:JvmName("S2_2_k")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package P

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

@Composable
fun circularProgressIndicator(
    modifier: Modifier? = Modifier,
    color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
    strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
    trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
    strokeCap: Int = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap.value,
) {
    // A null modifier falls back to Modifier here; material3's CircularProgressIndicator declares
    // modifier non-null.
    CircularProgressIndicator(
        modifier ?: Modifier, Color(color.toULong()), Dp(strokeWidth), Color(trackColor.toULong()),
        StrokeCap(strokeCap),
    )
}

@Composable
fun linearProgressIndicator(
    modifier: Modifier? = Modifier,
    color: Long = ProgressIndicatorDefaults.linearColor.value.toLong(),
    trackColor: Long = ProgressIndicatorDefaults.linearTrackColor.value.toLong(),
    strokeCap: Int = ProgressIndicatorDefaults.LinearStrokeCap.value,
    gapSize: Float = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize.value,
) {
    // Here too a null modifier becomes Modifier, where material3's LinearProgressIndicator takes
    // only a non-null one.
    LinearProgressIndicator(
        modifier ?: Modifier, Color(color.toULong()), Color(trackColor.toULong()), StrokeCap(strokeCap),
        Dp(gapSize),
    )
}
