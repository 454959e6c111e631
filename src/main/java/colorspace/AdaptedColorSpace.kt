package colorspace

import androidx.compose.ui.graphics.Color

/** Converts colors between two RGB color spaces, adapting the white points when they differ. */
class AdaptedColorSpace(val source: Rgb, val target: Rgb, intent: Int) :
    ColorConnector(target, source, target, null) {
    val matrix: FloatArray

    init {
        val sourceWhitePoint = source.whitePoint
        val targetWhitePoint = target.whitePoint
        var sourceTransform = source.transform
        var targetInverse = target.inverseTransform
        // With matching white points no adaptation is needed: source RGB to XYZ, then XYZ to
        // target RGB.
        matrix = if (ColorSpaceMath.sameWhitePoint(sourceWhitePoint, targetWhitePoint)) {
            ColorSpaceMath.multiply3x3(targetInverse, sourceTransform)
        } else {
            val sourceXyz = sourceWhitePoint.toXyz()
            val targetXyz = targetWhitePoint.toXyz()
            val reference = ColorSpaceMath.referenceWhitePoint
            val referenceXyz = ColorSpaceMath.referenceWhitePointXyz
            val adaptation = WhitePointAdaptation.DEFAULT.matrix
            // Otherwise each side is adapted to the reference white point; a side already at the
            // reference keeps its matrix.
            if (!ColorSpaceMath.sameWhitePoint(sourceWhitePoint, reference)) {
                // copyOf(3) passes a separate array holding the first three reference values.
                sourceTransform = ColorSpaceMath.multiply3x3(
                    ColorSpaceMath.chromaticAdaptation(adaptation, sourceXyz, referenceXyz.copyOf(3)),
                    sourceTransform
                )
            }
            if (!ColorSpaceMath.sameWhitePoint(targetWhitePoint, reference)) {
                // Adapt the target's forward transform first, then invert it to get XYZ to target
                // RGB.
                targetInverse = ColorSpaceMath.inverse3x3(
                    ColorSpaceMath.multiply3x3(
                        ColorSpaceMath.chromaticAdaptation(adaptation, targetXyz, referenceXyz.copyOf(3)),
                        target.transform
                    )
                )
            }
            // Intent 3 additionally scales by the ratio of the two white points.
            ColorSpaceMath.multiply3x3(
                targetInverse,
                if (intent == 3) {
                    // Per-axis white ratio, e.g. source X 0.9642 over target X 0.9505 scales X by
                    // about 1.0144.
                    ColorSpaceMath.multiplyDiagonal(
                        floatArrayOf(
                            sourceXyz[0] / targetXyz[0],
                            sourceXyz[1] / targetXyz[1],
                            sourceXyz[2] / targetXyz[2]
                        ),
                        sourceTransform
                    )
                } else {
                    sourceTransform
                }
            )
        }
    }

    override fun convert(color: Long): Long {
        val red = Color(color.toULong()).red
        val green = Color(color.toULong()).green
        val blue = Color(color.toULong()).blue
        val alpha = Color(color.toULong()).alpha
        val eotf = source.eotf
        // Decode to linear values before the matrix, which only holds for linear light.
        val r = eotf.apply(red.toDouble()).toFloat()
        val g = eotf.apply(green.toDouble()).toFloat()
        val b = eotf.apply(blue.toDouble()).toFloat()
        val m = matrix
        // The matrix is column-major: m[0..2] is the first column, multiplied by red.
        val x = m[0] * r + m[3] * g + m[6] * b
        val y = m[1] * r + m[4] * g + m[7] * b
        val z = m[2] * r + m[5] * g + m[8] * b
        val oetf = target.oetf
        // Re-encode with the target transfer function; alpha is carried over unchanged.
        return Color(
            oetf.apply(x.toDouble()).toFloat(),
            oetf.apply(y.toDouble()).toFloat(),
            oetf.apply(z.toDouble()).toFloat(),
            alpha,
            target
        ).value.toLong()
    }
}
