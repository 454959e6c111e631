/*
 * Pairs a shader brush with an alpha behind RecordContinuation and reports no solid color.
 */
package app.util

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

/** Brush + alpha pair. */
data class BrushStyle(
    private val value: ShaderBrush,
    private val alpha: Float,
) : RecordContinuation {
  /**
   * Packs the ULong bits of Color.Unspecified into a Long.
   */
  override fun color(): Long = Color.Unspecified.value.toLong()

  override fun brush(): Brush = value

  override fun alpha(): Float = alpha
}
