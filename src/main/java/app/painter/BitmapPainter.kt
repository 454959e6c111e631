/*
 * Draws a rectangular region of an ImageBitmap, scaled to fill whatever size the draw scope gives.
 * The constructor validates the region. Alpha and color filter are stored when Painter.draw pushes
 * new values, and onDraw reads them; filter quality stays Low. Equality and hashing cover only the
 * image, region and filter quality, so two painters that differ only in alpha or color filter
 * compare equal.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

class BitmapPainter(

    private val image: ImageBitmap,

    private val srcOffset: IntOffset,

    private val srcSize: IntSize

) : Painter() {

    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * The intrinsic size equals the source region, so a 64 by 32 region reports 64 by 32 wherever
     * it is drawn.
     */
    private val dstSize = srcSize

    private var alpha: Float = 1f

    private var colorFilter: ColorFilter? = null
    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override val intrinsicSize: Size
        get() = dstSize.toSize()

    override fun onDraw(
        contentDrawScope: ContentDrawScope
    ) {

        with(contentDrawScope) {

            // The scope size is rounded to whole pixels: 100.4 by 50.6 becomes a 100 by 51
            // destination, and the region is stretched or shrunk to fill it.
            val targetWidth = Math.round(size.width)

            val targetHeight = Math.round(size.height)

            drawImage(

                image = image,

                srcOffset = srcOffset,

                srcSize = srcSize,

                dstSize = IntSize(targetWidth, targetHeight),

                alpha = alpha,

                colorFilter = colorFilter,

                filterQuality = filterQuality

            )

        }

    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false

        if (srcOffset != other.srcOffset) return false

        if (srcSize != other.srcSize) return false

        if (filterQuality != other.filterQuality) return false

        return true

    }

    /**
     * Combines exactly the fields that equals compares, so equal painters have equal hashes.
     */
    override fun hashCode(): Int {

        var result = image.hashCode()

        result = 31 * result + srcOffset.hashCode()

        result = 31 * result + srcSize.hashCode()

        result = 31 * result + filterQuality.hashCode()

        return result

    }

    /**
     * Filter quality is printed by name, and any value other than the four listed prints as
     * Unknown.
     */
    override fun toString(): String {

        return "BitmapPainter(" +

                "image=$image, " +

                "srcOffset=$srcOffset, " +

                "srcSize=$srcSize, " +

                "filterQuality=" +

                when (filterQuality) {
                    FilterQuality.None -> "None"
                    FilterQuality.Low -> "Low"
                    FilterQuality.Medium -> "Medium"
                    FilterQuality.High -> "High"
                    else -> "Unknown"
                } +

                ")"

    }

    /**
     * Runs after the properties above are set. It throws IllegalArgumentException for a negative
     * offset, a negative size, or a size wider or taller than the image.
     */
    init {

        require(srcOffset.x >= 0 && srcOffset.y >= 0)

        require(srcSize.width >= 0 && srcSize.height >= 0)

        require(
            srcSize.width <= image.width &&
            srcSize.height <= image.height
        )

    }
}
