// Part of the stand-in for P.q_2 (see q_2.java): material3's DropdownMenu (AndroidMenu_androidKt.DropdownMenu-IlH_yew),
// mangled for its DpOffset, Color and Dp parameters. Same parameters (DpOffset and Color as packed Long, Dp as Float).
@file:JvmName("q_2_k")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties

@Composable
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier? = Modifier,
    offset: Long = DpOffset(Dp(0f), Dp(0f)).packedValue,
    scrollState: ScrollState? = rememberScrollState(),
    properties: PopupProperties? = PopupProperties(focusable = true),
    shape: Shape? = MenuDefaults.shape,
    containerColor: Long = MenuDefaults.containerColor.value.toLong(),
    tonalElevation: Float = MenuDefaults.TonalElevation.value,
    shadowElevation: Float = MenuDefaults.ShadowElevation.value,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A null modifier, scrollState, properties or shape falls back to its default here,
    // remembering a fresh ScrollState for a null one; material3's DropdownMenu declares these
    // non-null.
    DropdownMenu(
        expanded, onDismissRequest, modifier ?: Modifier, DpOffset(offset),
        scrollState ?: rememberScrollState(), properties ?: PopupProperties(focusable = true),
        shape ?: MenuDefaults.shape, Color(containerColor.toULong()), Dp(tonalElevation),
        Dp(shadowElevation), border, content,
    )
}
