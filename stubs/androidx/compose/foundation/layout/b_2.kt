// Stand-in for foundation-layout's padding(horizontal, vertical) (PaddingKt.padding-VpY3zN4, mangled
// for its Dp parameters, so Java can't call it), under the minified name
// androidx.compose.foundation.layout.b_2.j. Same JVM parameters (Dp as Float); it hands on to
// Modifier.padding. (Kotlin files call Modifier.padding directly.)
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object b_2 {
    @JvmStatic
    fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))
}
