/*
 * Paints a ring into a DrawScope in three layers: an optional faint glow, a muted track and an
 * optional coloured arc. Geometry comes from the canvas size and the Dp stroke width.
 */
package app.ui.search

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

import com.solmeto.app.ui.theme.AppColors

/**
 * Draws a 240 degree track starting at 150 degrees and, when [segments] is positive,
 * a glow and a coloured arc of [offset] degrees over it.
 */
internal class RingDrawer(
    private val size: Dp,
    private val offset: Float,
    private val segments: Int,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The Dp size is converted to pixels and used as the stroke width.
        val stroke = with(drawScope) { this@RingDrawer.size.toPx() }
        val stroke1 = Stroke(width = stroke, cap = StrokeCap.Round)
        // Half the stroke insets the arc box, so round strokes centred on the oval edge stay
        // inside the canvas.
        val radius = stroke / 2f
        // For example, on a 200 px canvas with a 20 px stroke, the oval is 180 px wide at (10,
        // 10), so its outer stroke edge reaches 200.
        val drawSize = drawScope.size.width - stroke

        val arcSize = Size(
            drawSize, drawScope.size.height - stroke
        )
        val startAngle = 150f
        val trackSweep = 240f
        val topLeft = Offset(radius, radius)

        // The glow is drawn first, so the track and the coloured arc paint over it; its stroke is
        // 2.5 times the normal width.
        if (segments > 0) {
            val glowColor = color.copy(alpha = 0.1f)
            val stroke2 = Stroke(
                width = with(drawScope) { this@RingDrawer.size.toPx() } * 2.5f,
                cap = StrokeCap.Round
            )
            drawScope.drawArc(
                glowColor,
                startAngle,
                offset,
                false,
                topLeft,
                arcSize,
                1.0f,
                stroke2
            )
        }
        // The track always covers the full 240 degrees, drawn between the glow and the coloured
        // arc.
        val bgColor = AppColors.muted.copy(alpha = 0.4f)
        drawScope.drawArc(bgColor, startAngle, trackSweep, false, topLeft, arcSize, 1.0f, stroke1)

        // The coloured arc reuses the track's start angle and takes offset as its sweep, so an
        // offset of 240 fills the whole track.
        if (segments > 0) {
            drawScope.drawArc(
                color,
                startAngle,
                offset,
                false,
                topLeft,
                arcSize,
                1.0f,
                stroke1
            )
        }
    }
}
