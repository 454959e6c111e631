package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import app.ui.graphics.e_2
import app.ui.graphics.g_2
import app.ui.graphics.h_2

/**
 * Span that applies a fill or stroke draw style to the [TextPaint] in [updateDrawState].
 */
class PaintStyleSpan(val style: e_2) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // Without a paint there is nothing to update.
        if (tp == null) return
        when (style) {
            g_2.a -> tp.style = Paint.Style.FILL
            is h_2 -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.a
                tp.strokeMiter = style.b
                val join = style.d
                // Join values other than 0, 1 and 2 fall back to MITER, as do cap values other
                // than 0, 1 and 2 below.
                tp.strokeJoin = when {
                    join == StrokeJoin.Miter -> Paint.Join.MITER
                    join == StrokeJoin.Round -> Paint.Join.ROUND
                    join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                val cap = style.c
                tp.strokeCap = when {
                    cap == StrokeCap.Butt -> Paint.Cap.BUTT
                    cap == StrokeCap.Round -> Paint.Cap.ROUND
                    cap == StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clearing the path effect means a stroke never keeps a dash or other effect left
                // on the shared paint by another span.
                tp.pathEffect = null
            }
        }
    }
}
