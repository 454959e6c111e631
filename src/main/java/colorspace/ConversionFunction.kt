@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package colorspace

import androidx.compose.ui.graphics.colorspace.Rgb

/** Raw transfer function of [rgb] limited to its value range; mode 0 clamps the input, other modes the output. */
class ConversionFunction(private val rgb: Rgb, private val mode: Int) : Function1<Double, Double> {
    override fun invoke(value: Double): Double {
        return when (mode) {
            // With range 0..1, mode 0 decodes an input of 1.2 as 1.0.
            0 -> rgb.eotfOrig.invoke(value.coerceIn(rgb.getMinValue(0).toDouble(), rgb.getMaxValue(0).toDouble()))
            else -> rgb.oetfOrig.invoke(value).coerceIn(rgb.getMinValue(0).toDouble(), rgb.getMaxValue(0).toDouble())
        }
    }
}
