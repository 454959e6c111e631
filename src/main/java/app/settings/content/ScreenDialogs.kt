package app.settings.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.AssistantViewModel
import app.settings.HudActionRunner
import com.solmeto.app.R
import com.solmeto.app.settings.ManualRangeEntry
import com.solmeto.app.ui.theme.AppColors

// Dialogs and small parts of the settings screens that the Java helpers (DialogKit, SettingsHelpers,
// SettingsWidgets) hand on to with the caller's Composer.

/** The manual range table (MainScreen's range-table dialog): its rows as they read, a tap on one closes it; clear puts the default table back. */
@Composable
fun EventsDialog(events: List<*>, onDismiss: () -> Unit, onSelect: (Any?) -> Any?, onClear: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.CardBackground,
        title = { Text(stringResource(R.string.screens_events_title)) },
        text = {
            if (events.isEmpty()) {
                Text(stringResource(R.string.screens_events_empty), color = AppColors.TextSecondary)
            } else {
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(events) { event ->
                        val row = event as ManualRangeEntry
                        Text("${row.socPercent} % · ${row.rangeKm} km", color = AppColors.TextPrimary, fontSize = 13.sp,
                            modifier = Modifier.fillMaxWidth().clickable { onSelect(event) }.padding(vertical = 6.dp))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.screens_ok)) } },
        dismissButton = { TextButton(onClick = onClear, enabled = events.isNotEmpty()) { Text(stringResource(R.string.screens_events_clear)) } },
    )
}

/** The update dialog: the app's version and the update check's status; confirm checks or downloads, dismiss cancels. */
@Composable
fun AccountDialog(name: String, status: String?, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.CardBackground,
        title = { Text(name.ifBlank { stringResource(R.string.screens_account_title) }) },
        text = { if (status != null) Text(status, color = AppColors.TextSecondary) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.screens_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * The about section: the app's name and version. Taps on the version count towards developer mode (the settings
 * ViewModel's action 0: seven taps, each within 2 s of the one before).
 */
@Composable
fun AboutContent(modifier: Modifier?) {
    val context = LocalContext.current
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "?"
    val vm: AssistantViewModel = hiltViewModel()
    Column((modifier ?: Modifier).padding(vertical = 8.dp)) {
        Text(stringResource(R.string.app_name), color = AppColors.TextPrimary, fontSize = 15.sp)
        Text(version, color = AppColors.TextSecondary, fontSize = 12.sp, modifier = Modifier.clickable { HudActionRunner(vm, 0).invoke() })
    }
}

/** A section header's help button. */
@Composable
fun HeaderButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.AutoMirrored.Filled.HelpOutline, null, tint = AppColors.TextSecondary)
    }
}
