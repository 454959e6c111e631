package app.util

import kotlin.jvm.internal.Lambda

/** Returns the style's alpha for kind 0, otherwise the style itself. */
class BrushLambda(
    private val brushStyle: RecordContinuation,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * Any kind other than 0 returns the style object itself.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> brushStyle.alpha()
    else -> brushStyle
  }
}
