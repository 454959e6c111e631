// Stands in for S.i0_2, a class into which R8 merged several library lambdas (a Function0 picked
// by a kind number, with one captured object). Kind 2, the only one called
// (app/ui/text/GradientTextStyle.java, through derivedStateOf), is the derivedStateOf body of
// Compose ui-text's ShaderBrushSpan: the brush's shader at the span's size, or null while that size
// is unspecified or empty. No library member takes the app's span, so this is the body itself,
// handing on to ShaderBrush.createShader.
package S

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import app.ui.text.GradientTextStyle

class i0_2(private val kind: Int, private val span: GradientTextStyle) : () -> Any? {
    override fun invoke(): Any? {
        val size = span.shaderSpec.value as Size
        return if (size.isUnspecified || size.isEmpty()) null else span.brush.createShader(size)
    }
}
