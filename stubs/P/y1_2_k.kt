// Part of the stand-in for P.y1_2 (see y1_2.java): material3's Icon(ImageVector, ...) (IconKt.Icon-ww6aTOc), mangled
// for its Color parameter. Same parameters, Color as its packed Long.
@file:JvmName("y1_2_k")

package P

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier? = Modifier,
    tint: Long = LocalContentColor.current.value.toLong(),
) {
    Icon(imageVector, contentDescription, modifier ?: Modifier, Color(tint.toULong()))
}
