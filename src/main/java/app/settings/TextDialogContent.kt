/*
 * Builds the settings text dialog's body as a composable lambda, returned as Any, which the caller
 * casts back before showing it. The lambda captures item, clipboard, context, copiedMessage and
 * both callbacks when it is built, so it shows those values until a new one is built. A null item
 * leaves only the OK button.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

/** A text MiscUtils.SettingsDialog shows: [title] over [text], which the dialog can copy. */
data class DialogState(val title: String, val text: String)

/**
 * The body of MiscUtils.SettingsDialog: [item]'s title and text (scrolling), Copy (puts the text on
 * the clipboard and toasts [copiedMessage]) and OK ([onConfirm], then [onDismiss]).
 */
fun textDialogContent(
    onDismiss: () -> Unit,
    item: DialogState?,
    clipboard: ClipboardManager,
    context: Context,
    copiedMessage: String,
    onConfirm: (() -> Unit)?,
): Any {
    val content: @Composable () -> Unit = {
        Column(Modifier.padding(16.dp)) {
            if (item != null) {
                Text(item.title, color = AppColors.TextPrimary, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                // The text's height is capped at 360 dp and it scrolls inside that space, so a
                // long text keeps the buttons on screen.
                Text(
                    item.text,
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 8.dp).heightIn(max = 360.dp).verticalScroll(rememberScrollState()),
                )
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Copy appears only when there is an item, because otherwise there is no text to
                // copy.
                if (item != null) {
                    // Only the plain text goes to the clipboard. The toast is shown with the
                    // captured context.
                    TextButton(onClick = {
                        clipboard.setText(AnnotatedString(item.text))
                        Toast.makeText(context, copiedMessage, Toast.LENGTH_SHORT).show()
                    }) { Text(stringResource(android.R.string.copy), color = AppColors.Accent) }
                }
                // onConfirm runs before onDismiss, so its work happens while the dialog is still
                // open. A null onConfirm makes OK a plain close.
                TextButton(onClick = {
                    onConfirm?.invoke()
                    onDismiss()
                }) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) }
            }
        }
    }
    return content
}
