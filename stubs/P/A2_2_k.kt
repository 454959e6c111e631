// Part of the stand-in for P.A2_2 (see A2_2.java): OutlinedTextFieldDefaults.colors, whose JVM name (colors-0hiis_0)
// is mangled for its Color parameters, in the shape R8 cut it to (see A2_2.java).
@file:JvmName("A2_2_k")

package P

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private fun pick(value: Long, defaults: Int, bit: Int): Color =
    if ((defaults and (1 shl bit)) != 0) Color.Unspecified else Color(value.toULong())

@Composable
fun outlinedTextFieldColors(
    c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long,
    c9: Long, c10: Long, defaults: Int,
): TextFieldColors = OutlinedTextFieldDefaults.colors().copy(
    focusedTextColor = pick(c0, defaults, 0),
    unfocusedTextColor = pick(c1, defaults, 1),
    cursorColor = pick(c3, defaults, 8),
    focusedIndicatorColor = pick(c4, defaults, 11),
    unfocusedIndicatorColor = pick(c5, defaults, 12),
    focusedLabelColor = pick(c8, defaults, 23),
    unfocusedLabelColor = pick(c9, defaults, 24),
)
