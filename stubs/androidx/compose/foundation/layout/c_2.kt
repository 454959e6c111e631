// Stand-in for foundation-layout's size modifiers (SizeKt) that Java can't call (mangled JVM names, for
// their Dp parameters), under the minified name androidx.compose.foundation.layout.c_2:
// p = size-3ABfNKs, t = width-3ABfNKs, u = widthIn-VpY3zN4(min, max). Same JVM parameters (Dp as
// Float); each hands on to the real modifier. (Kotlin files call the modifiers directly; c_2.f and
// c_2.c are SizeKt.fillMaxWidth and SizeKt.fillMaxSize, called under their real names.)
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object c_2 {
    @JvmStatic
    fun p(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    @JvmStatic
    fun t(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

    @JvmStatic
    fun u(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(Dp(min), Dp(max))
}
