// Part of the stand-in material.Widgets (see Widgets.java): material3's HorizontalDivider
// (DividerKt.HorizontalDivider-9IZ8Weo), mangled for its Dp and Color parameters. Same parameters
// (Dp as Float, Color as packed Long).
@file:JvmName("Widgets_k")

package material

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun horizontalDivider(
    modifier: Modifier? = Modifier,
    thickness: Float = DividerDefaults.Thickness.value,
    color: Long = DividerDefaults.color.value.toLong(),
) {
    HorizontalDivider(modifier ?: Modifier, Dp(thickness), Color(color.toULong()))
}
