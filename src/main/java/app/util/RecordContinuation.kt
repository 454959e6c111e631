package app.util

import androidx.compose.ui.graphics.Brush

/**
 * A text foreground style as [BrushStyle] (the app's copy of Compose's internal BrushStyle) implements it: the
 * colour as its packed value, the brush, the alpha. Compose's own TextForegroundStyle is internal, so the copy
 * states the three members it overrides here.
 */
interface RecordContinuation {
    fun color(): Long

    fun brush(): Brush?

    fun alpha(): Float
}
