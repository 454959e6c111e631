package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import l0.K_2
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
                    K_2.s(join, 0) -> Paint.Join.MITER
                    K_2.s(join, 1) -> Paint.Join.ROUND
                    K_2.s(join, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                val cap = style.c
                tp.strokeCap = when {
                    K_2.r(cap, 0) -> Paint.Cap.BUTT
                    K_2.r(cap, 1) -> Paint.Cap.ROUND
                    K_2.r(cap, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clearing the path effect means a stroke never keeps a dash or other effect left
                // on the shared paint by another span.
                tp.pathEffect = null
            }
        }
    }
}
