// Part of the stand-in material.Surfaces (see Surfaces.java): material3's Surface
// (SurfaceKt.Surface-T9BRK9s), mangled for its Color and Dp parameters.
@file:JvmName("Surfaces_k")

package material

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun surface(
    modifier: Modifier?,
    color: Long,
    contentColor: Long,
    tonalElevation: Float,
    border: BorderStroke?,
    content: @Composable () -> Unit,
) {
    val containerColor = Color(color.toULong())
    // Unlike material3's Surface, a transparent contentColor (packed 0L) can't be requested here;
    // it becomes contentColorFor(color).
    Surface(
        modifier = modifier ?: Modifier,
        color = containerColor,
        contentColor = if (contentColor == 0L) contentColorFor(containerColor) else Color(contentColor.toULong()),
        tonalElevation = Dp(tonalElevation),
        border = border,
        content = content,
    )
}
