/*
 * Lists the apps that have a launcher entry and offers them in a dialog to pick one.
 * launchableApps queries launcher activities, drops excluded packages, keeps one entry per package
 * and sorts by lowercase label. appPickerDialog builds that list once per excluded set and shows
 * each app as a tappable row that hands its package and label to onPick.
 */
@file:JvmName("AppPickerContent")

package app.picker

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.solmeto.app.ui.theme.AppColors

/** A launchable app: its package and label. */
class PickableApp(val packageName: String, val label: String)

/** The apps with a launcher entry, by label, without [excluded]. */
fun launchableApps(context: Context, excluded: Set<*>): List<PickableApp> {
    val pm = context.packageManager
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    /**
     * A package with several launcher activities yields several entries here; distinctBy keeps
     * only the first one.
     */
    return pm.queryIntentActivities(intent, 0)
        .map { PickableApp(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
        .filter { it.packageName !in excluded }
        .distinctBy { it.packageName }
        .sortedBy { it.label.lowercase() }
}

/** Picks an app: a dialog listing the launchable apps; a tap gives (package, label) to [onPick]. */
@Composable
fun appPickerDialog(currentPackage: String?, onDismiss: () -> Unit, onPick: (Any?, Any?) -> Unit, excluded: Set<*>) {
    val context = LocalContext.current
    // The list is rebuilt only when excluded changes, not on every recomposition.
    val apps = remember(excluded) { launchableApps(context, excluded) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(color = AppColors.CardBackground) {
            // The height is capped at 480dp, so a long list scrolls inside the dialog.
            LazyColumn(Modifier.heightIn(max = 480.dp)) {
                items(apps) { app ->
                    Column(Modifier.fillMaxWidth().clickable { onPick(app.packageName, app.label) }.padding(12.dp)) {
                        // Only the row matching currentPackage gets the accent colour, and a null
                        // currentPackage highlights none.
                        Text(app.label, color = if (app.packageName == currentPackage) AppColors.Accent else AppColors.TextPrimary)
                        Text(app.packageName, color = AppColors.TextSecondary)
                    }
                }
            }
        }
    }
}
