/*
 * Builds, once at construction, a 3x3 matrix that maps linear source RGB to linear target RGB,
 * then applies it to each color passed to convert. When the white points match, the matrix is the
 * target inverse times the source transform. Otherwise each side not already at D50 is
 * Bradford-adapted to D50 first, so both sides meet in a shared XYZ space. Convert linearizes a
 * packed color with the source EOTF, multiplies it by the matrix, re-encodes it with the target
 * OETF and passes alpha through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package colorspace

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.Adaptation
import androidx.compose.ui.graphics.colorspace.Connector
import androidx.compose.ui.graphics.colorspace.Illuminant
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.chromaticAdaptation
import androidx.compose.ui.graphics.colorspace.compare
import androidx.compose.ui.graphics.colorspace.inverse3x3
import androidx.compose.ui.graphics.colorspace.mul3x3
import androidx.compose.ui.graphics.colorspace.mul3x3Diag

/** Converts colors between two RGB color spaces, adapting the white points when they differ. */
class AdaptedColorSpace(val source: Rgb, val target: Rgb, intent: Int) {
    // Compose's own Connector cannot be extended here (its constructor takes a RenderIntent and
    // its source is final), so this converter stands on its own.
    val matrix: FloatArray

    init {
        val sourceWhitePoint = source.whitePoint
        val targetWhitePoint = target.whitePoint
        var sourceTransform = source.transform
        var targetInverse = target.inverseTransform
        // Matching white points need no adaptation: the source transform takes linear RGB to XYZ,
        // and the target inverse brings XYZ back to target linear RGB.
        matrix = if (compare(sourceWhitePoint, targetWhitePoint)) {
            mul3x3(targetInverse, sourceTransform)
        } else {
            val sourceXyz = sourceWhitePoint.toXyz()
            val targetXyz = targetWhitePoint.toXyz()
            val reference = Illuminant.D50
            val referenceXyz = Illuminant.D50Xyz
            val adaptation = Adaptation.Bradford.transform
            if (!compare(sourceWhitePoint, reference)) {
                // Bradford adaptation from the source white to D50 is applied after the source
                // transform, so the source side now ends in D50 XYZ.
                sourceTransform = mul3x3(
                    chromaticAdaptation(adaptation, sourceXyz, referenceXyz.copyOf(3)),
                    sourceTransform
                )
            }
            if (!compare(targetWhitePoint, reference)) {
                // The target side is adapted to D50 before inverting, so its inverse reads D50
                // XYZ.
                targetInverse = inverse3x3(
                    mul3x3(
                        chromaticAdaptation(adaptation, targetXyz, referenceXyz.copyOf(3)),
                        target.transform
                    )
                )
            }
            // Intent 3 additionally scales by the ratio of the two white points.
            mul3x3(
                targetInverse,
                if (intent == 3) {
                    // Each row of the source transform is scaled by one white-point ratio; for
                    // example, an X ratio of 0.9642/0.9505 gives about 1.014.
                    mul3x3Diag(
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

    fun convert(color: Long): Long {
        val red = Color(color.toULong()).red
        val green = Color(color.toULong()).green
        val blue = Color(color.toULong()).blue
        val alpha = Color(color.toULong()).alpha
        val eotf = source.eotfFunc
        val r = eotf.invoke(red.toDouble()).toFloat()
        val g = eotf.invoke(green.toDouble()).toFloat()
        val b = eotf.invoke(blue.toDouble()).toFloat()
        val m = matrix
        // The matrix is column-major, so each output channel reads one row of elements at stride
        // 3.
        val x = m[0] * r + m[3] * g + m[6] * b
        val y = m[1] * r + m[4] * g + m[7] * b
        val z = m[2] * r + m[5] * g + m[8] * b
        val oetf = target.oetfFunc
        return Color(
            oetf.invoke(x.toDouble()).toFloat(),
            oetf.invoke(y.toDouble()).toFloat(),
            oetf.invoke(z.toDouble()).toFloat(),
            alpha,
            target
        ).value.toLong()
    }
}
