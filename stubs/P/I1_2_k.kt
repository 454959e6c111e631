// Part of the stand-in for P.I1_2 (see I1_2.java): the @Composable bodies of AlertDialog, CardDefaults.cardColors
// and RadioButtonDefaults.colors, whose JVM names (AlertDialog-Oix01E0, cardColors-ro_MJ88, colors-ro_MJ88) are
// mangled for their Color/Dp parameters. Same parameters as the real ones, Color as its packed Long, Dp as Float.
@file:JvmName("I1_2_k")

package P

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties

@Composable
fun alertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier? = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    shape: Shape? = AlertDialogDefaults.shape,
    containerColor: Long = AlertDialogDefaults.containerColor.value.toLong(),
    iconContentColor: Long = AlertDialogDefaults.iconContentColor.value.toLong(),
    titleContentColor: Long = AlertDialogDefaults.titleContentColor.value.toLong(),
    textContentColor: Long = AlertDialogDefaults.textContentColor.value.toLong(),
    tonalElevation: Float = AlertDialogDefaults.TonalElevation.value,
    properties: DialogProperties? = DialogProperties(),
) {
    // A null modifier, shape or properties falls back to its default here, while material3's
    // AlertDialog declares all three non-null, so Kotlin code can't pass null to it.
    AlertDialog(
        onDismissRequest, confirmButton, modifier ?: Modifier, dismissButton, icon, title, text,
        shape ?: AlertDialogDefaults.shape, Color(containerColor.toULong()), Color(iconContentColor.toULong()),
        Color(titleContentColor.toULong()), Color(textContentColor.toULong()), Dp(tonalElevation),
        properties ?: DialogProperties(),
    )
}

@Composable
fun cardColors(
    containerColor: Long = Color.Unspecified.value.toLong(),
    contentColor: Long = contentColorFor(Color(containerColor.toULong())).value.toLong(),
    disabledContainerColor: Long = Color.Unspecified.value.toLong(),
    disabledContentColor: Long = Color(contentColor.toULong()).copy(alpha = 0.38f).value.toLong(),
): CardColors = CardDefaults.cardColors(
    Color(containerColor.toULong()), Color(contentColor.toULong()),
    Color(disabledContainerColor.toULong()), Color(disabledContentColor.toULong()),
)

@Composable
fun radioButtonColors(
    selectedColor: Long = Color.Unspecified.value.toLong(),
    unselectedColor: Long = Color.Unspecified.value.toLong(),
    disabledSelectedColor: Long = Color.Unspecified.value.toLong(),
    disabledUnselectedColor: Long = Color.Unspecified.value.toLong(),
): RadioButtonColors = RadioButtonDefaults.colors(
    Color(selectedColor.toULong()), Color(unselectedColor.toULong()),
    Color(disabledSelectedColor.toULong()), Color(disabledUnselectedColor.toULong()),
)
