package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * A tap on the trips chart: the bar under the tap's x is selected. The slots are laid out as
 * ChartRenderer draws them (48 px × scale of axis labels on the left, the rest split evenly).
 */
class BarTapListener(
    val scale: Float,
    val scope: PointerInputScope,
    val bars: List<ChartBar>,
    val onBarSelected: (Int) -> Unit,
    val selectedIndex: Int?,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val leftPad = 48f * scale
        val chartWidth = scope.size.width - leftPad
        if (bars.isEmpty() || chartWidth <= 0f || offset.x < leftPad) return
        val index = ((offset.x - leftPad) / (chartWidth / bars.size)).toInt()
        if (index in bars.indices) onBarSelected(index)
    }
}
