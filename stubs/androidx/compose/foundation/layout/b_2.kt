// Stand-in for foundation-layout's padding modifiers (PaddingKt), which Java can't call (mangled JVM
// names, for their Dp parameters), under the minified name androidx.compose.foundation.layout.b_2:
// i = padding-3ABfNKs(all), j = padding-VpY3zN4(horizontal, vertical),
// k = padding-VpY3zN4$default(horizontal, vertical, default mask, marker),
// m = padding-qDBjuR0$default(start, top, end, bottom, default mask, marker).
// Same JVM parameters as the real ones (Dp as Float); each hands on to Modifier.padding.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object b_2 {
    @JvmStatic
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    @JvmStatic
    fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))

    @JvmStatic
    fun k(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int, marker: Any?): Modifier =
        modifier.padding(
            if ((defaults and 1) != 0) Dp(0f) else Dp(horizontal),
            if ((defaults and 2) != 0) Dp(0f) else Dp(vertical),
        )

    @JvmStatic
    fun m(
        modifier: Modifier,
        start: Float,
        top: Float,
        end: Float,
        bottom: Float,
        defaults: Int,
        marker: Any?,
    ): Modifier = modifier.padding(
        if ((defaults and 1) != 0) Dp(0f) else Dp(start),
        if ((defaults and 2) != 0) Dp(0f) else Dp(top),
        if ((defaults and 4) != 0) Dp(0f) else Dp(end),
        if ((defaults and 8) != 0) Dp(0f) else Dp(bottom),
    )
}
