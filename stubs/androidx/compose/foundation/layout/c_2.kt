// Stand-in for foundation-layout's size modifiers (SizeKt) that Java can't call (mangled JVM names,
// for their Dp parameters), under the minified name androidx.compose.foundation.layout.c_2:
// h = height-3ABfNKs, p = size-3ABfNKs, t = width-3ABfNKs, u = widthIn-VpY3zN4(min, max).
// Same JVM parameters as the real ones (Dp as Float); each hands on to the real modifier. c_2's
// other members are called under their real names (SizeKt.fillMaxWidth, SizeKt.fillMaxSize).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object c_2 {
    @JvmStatic
    fun h(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmStatic
    fun p(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    @JvmStatic
    fun t(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

    @JvmStatic
    fun u(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(Dp(min), Dp(max))
}
