package app.util

import graphics.BrushBase
import graphics.BrushColors
import graphics.ReplaceUnavailable

/** Brush + alpha pair. */
data class BrushStyle(
    private val value: BrushColors,
    private val alpha: Float,
) : RecordContinuation {
  /**
   * Always the placeholder color; the brush value is reported separately.
   */
  override fun color(): Long = ReplaceUnavailable.placeholderColor

  override fun brush(): BrushBase = value

  override fun alpha(): Float = alpha
}
