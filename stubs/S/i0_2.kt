// Stands in for S.i0_2, a class into which R8 merged several library lambdas (a Function0 picked
// by a kind number, with one captured object). Kind 2, the only one called
// (app/ui/text/GradientTextStyle.java, through derivedStateOf), is the derivedStateOf body of
// Compose ui-text's ShaderBrushSpan: the brush's shader at the span's size, or null while that size
// is unspecified or empty. No library member takes the app's span, so this is the body itself,
// handing on to ShaderBrush.createShader. The span class is not always in the build, so its
// public fields brush and shaderSpec are read by name.
package S

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush

class i0_2(private val kind: Int, private val span: Any) : () -> Any? {
    override fun invoke(): Any? {
        val size = (span.javaClass.getField("shaderSpec").get(span) as State<*>).value as Size
        val brush = span.javaClass.getField("brush").get(span) as ShaderBrush
        return if (size.isUnspecified || size.isEmpty()) null else brush.createShader(size)
    }
}
