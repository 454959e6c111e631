@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Stands in for the boxing of androidx.compose.ui.geometry.Size (Size.box-impl, which Java can't
// call: Size is a value class). app/ui/text/GradientTextStyle.java (R8's copy of ui-text's
// ShaderBrushSpan) wrote new k0.f(packed) for the boxed Size.Unspecified it keeps in a state.
package k0

import androidx.compose.ui.geometry.Size

class f private constructor() {
    companion object {
        @JvmStatic
        fun box(size: Long): Any = Size(size)
    }
}
