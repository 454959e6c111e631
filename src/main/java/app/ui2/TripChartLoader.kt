/*
 * Listens for chart taps, passing each to a BarTapListener built from the current bars, scale and
 * selection.
 */
package app.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.TripChartLoader(
    scale: Float,
    bars: List<ChartBar>,
    onBarSelected: (Int) -> Unit,
    selectedIndex: Int?,
) {
    detectTapGestures(
        onTap = BarTapListener(scale, this, bars, onBarSelected, selectedIndex),
    )
}
