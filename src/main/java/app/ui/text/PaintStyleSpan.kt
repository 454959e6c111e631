package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Span that applies a fill or stroke draw style to the [TextPaint] in [updateDrawState].
 */
class PaintStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // Without a paint there is nothing to update.
        if (tp == null) return
        when (style) {
            Fill -> tp.style = Paint.Style.FILL
            is Stroke -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                val join = style.join
                // Join values other than 0, 1 and 2 fall back to MITER, as do cap values other
                // than 0, 1 and 2 below.
                tp.strokeJoin = when {
                    join == StrokeJoin.Miter -> Paint.Join.MITER
                    join == StrokeJoin.Round -> Paint.Join.ROUND
                    join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                val cap = style.cap
                tp.strokeCap = when {
                    cap == StrokeCap.Butt -> Paint.Cap.BUTT
                    cap == StrokeCap.Round -> Paint.Cap.ROUND
                    cap == StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Setting the stroke's own path effect (or none) means a stroke never keeps a dash
                // or other effect left on the shared paint by another span.
                tp.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
