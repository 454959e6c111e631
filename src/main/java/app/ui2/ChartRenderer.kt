/*
 * Draws a bar chart into a Compose DrawScope: horizontal grid lines with value labels, one rounded
 * bar per ChartBar, and a tooltip over the selected bar. Every padding and size is a fixed
 * constant multiplied by scale, and each bar's height is its value as a fraction of maxValue. The
 * renderer is itself a (DrawScope) -> Unit, so it can be passed directly as a draw lambda. The
 * caller's android Paint objects style the axis text and the tooltip, which are drawn on the
 * native canvas.
 */
package app.ui2

import android.graphics.Paint
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import com.solmeto.app.ui.theme.ChartBarColor
import com.solmeto.app.ui.theme.ChartGridColor

internal class ChartRenderer(
    val scale: Float,
    val maxValue: Double,
    val axisPaint: Paint,
    val bars: List<ChartBar>,
    val selectedIndex: Int?,
    val unit: SummaryChartUnit,
    val literUnit: String,
    val meterUnit: String,
    val valueFormat: String,
    val fillPaint: Paint,
    val borderPaint: Paint,
    val valuePaint: Paint,
    val labelPaint: Paint,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val leftPad = 48f * scale
        val bottomPad = 8f * scale
        val topPad = 52f * scale
        val gridLines = 4
        val chartWidth = scope.size.width - leftPad
        val chartHeight = scope.size.height - bottomPad - topPad
        // Stops before drawing anything when the padding leaves no room, for example a canvas
        // shorter than 60 at scale 1.
        if (chartHeight <= 0f || chartWidth <= 0f) return
        for (i in 0..gridLines) {
            val fraction = i.toFloat() / gridLines
            // Index 0 gives the bottom line at topPad + chartHeight, and index gridLines gives the
            // top line at topPad.
            val y = (1f - fraction) * chartHeight + topPad
            scope.drawLine(
                ChartGridColor,
                Offset(leftPad, y),
                Offset(scope.size.width, y),
                strokeWidth = 1f,
            )
            val raw = i * maxValue / gridLines
            // Labels from 10 upward drop decimals: with maxValue 40, the first line above the
            // bottom reads "10", while with maxValue 8 it reads "2.0".
            val label = if (raw >= 10.0) String.format("%.0f", raw) else String.format("%.1f", raw)
            scope.drawContext.canvas.nativeCanvas
                .drawText(label, leftPad - 8f * scale, y + 4f * scale, axisPaint)
        }
        val barSlot = chartWidth / bars.size
        val barGap = 2f * scale
        // The gap is capped at 15% of a slot and the width at 40 * scale; for example, a width of
        // 300 with 10 bars at scale 1 gives slot 30, gap 2, width 28 and offset 1.
        val barWidth = (barSlot - barGap.coerceAtMost(barSlot * 0.15f)).coerceAtMost(40f * scale)
        val barX0 = (barSlot - barWidth) / 2f
        bars.forEachIndexed { index, bar ->
            val barHeight = if (maxValue > 0.0) {
                (bar.value / maxValue * chartHeight).toFloat().coerceAtLeast(barGap)
            } else {
                barGap
            }
            val x = index * barSlot + leftPad + barX0
            val y = topPad + chartHeight - barHeight
            // With no selection every bar is drawn at 0.75 alpha; otherwise the selected bar is
            // opaque and the others fade to 0.35.
            val alpha = when (selectedIndex) {
                null -> 0.75f
                index -> 1f
                else -> 0.35f
            }
            scope.drawRoundRect(
                ChartBarColor.copy(alpha = alpha),
                Offset(x, y),
                Size(barWidth, barHeight),
                CornerRadius(3f * scale, 3f * scale),
            )
        }
        // Tooltip above the selected bar
        val selected = selectedIndex
        // An index outside the bar list, including any index when the list is empty, skips the
        // tooltip.
        if (selected != null && selected in bars.indices) {
            val bar = bars[selected]
            val centerX = barSlot / 2f + (selected * barSlot + leftPad)
            // The tooltip anchors to the unclamped value height, not the minimum-height bar drawn
            // above.
            val topY = if (maxValue > 0) {
                topPad + chartHeight - (bar.value / maxValue * chartHeight).toFloat()
            } else {
                topPad + chartHeight
            }
            val heightLabel = when (unit) {
                SummaryChartUnit.Percent -> String.format("%.1f /100", bar.value)
                SummaryChartUnit.Liters -> String.format("%.1f $literUnit", bar.value)
                SummaryChartUnit.Meters -> String.format("%.2f $meterUnit", bar.value)
            }
            val dateText = String.format(valueFormat, bar.label, bar.count)
            val popupWidth = 150f * scale
            val popupHeight = 48f * scale
            // Keeps the popup between the chart's left edge and the canvas's right edge, and at
            // least 4 * scale below the top.
            val left = (centerX - popupWidth / 2f).coerceIn(leftPad, scope.size.width - popupWidth)
            val top = maxOf(topY - popupHeight - 8f * scale, 4f * scale)
            scope.drawContext.canvas.nativeCanvas.drawRoundRect(
                left,
                top,
                left + popupWidth,
                top + popupHeight,
                8f * scale,
                8f * scale,
                fillPaint
            )
            // The border is drawn after the fill so it stays visible over it.
            scope.drawContext.canvas.nativeCanvas.drawRoundRect(
                left,
                top,
                left + popupWidth,
                top + popupHeight,
                8f * scale,
                8f * scale,
                borderPaint
            )
            scope.drawContext.canvas.nativeCanvas
                .drawText(heightLabel, left + popupWidth / 2f, top + 22f * scale, valuePaint)
            scope.drawContext.canvas.nativeCanvas
                .drawText(dateText, left + popupWidth / 2f, top + 40f * scale, labelPaint)
        }
    }
}
