/*
 * Base for objects drawn into a Compose draw scope at a requested size. Callers use draw, which
 * forwards alpha and color filter to the subclass only when they differ from the cached last
 * values. It then shrinks the scope to the container size and calls onDraw; subclasses implement
 * onDraw along with intrinsicSize.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {

    var layer: Paint? = null

    var alphaCache: Float = 1f

    var colorFilterCache: ColorFilter? = null

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    abstract fun setAlpha(alpha: Float)

    abstract fun setColorFilter(colorFilter: ColorFilter?)

    abstract fun onDraw(contentDrawScope: ContentDrawScope)

    fun draw(
        contentDrawScope: ContentDrawScope,
        containerSize: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // The caches start at 1 and null, so a first draw with alpha 1 and no filter makes no
        // setter calls.
        if (alphaCache != alpha) {
            setAlpha(alpha)
            alphaCache = alpha
        }

        if (colorFilterCache != colorFilter) {
            setColorFilter(colorFilter)
            colorFilterCache = colorFilter
        }

        val layoutDirection = contentDrawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }

        // The offsets are how far the scope exceeds the container: a 200 by 100 scope and a 150 by
        // 80 container give insets of 50 on the right and 20 on the bottom.
        val heightOffset = contentDrawScope.size.height - containerSize.height
        val widthOffset = contentDrawScope.size.width - containerSize.width

        // Shrink the drawing area to the requested size while onDraw runs, then restore it
        contentDrawScope.drawContext.transform.inset(0.0f, 0.0f, widthOffset, heightOffset)

        try {
            // Zero alpha or an empty container skips onDraw, but the finally block still undoes
            // the inset.
            if (alpha > 0.0f && containerSize.width > 0.0f && containerSize.height > 0.0f) {
                onDraw(contentDrawScope)
            }
        } finally {
            contentDrawScope.drawContext.transform.inset(-0.0f, -0.0f, -widthOffset, -heightOffset)
        }
    }

    abstract val intrinsicSize: Size
}
