@file:JvmName("SettingsWidgetsContent")

package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solmeto.app.ui.theme.AppColors
import settings.SettingSwitch

/** A settings dialog: [content] on a card-coloured surface. */
@Composable
fun settingsDialog(onDismiss: () -> Unit, properties: DialogProperties, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        Surface(color = AppColors.CardBackground) { content() }
    }
}

/** A section with its on/off switch; [content] (the section's settings) shows while it is on. */
@Composable
fun toggleSection(title: String, summary: String, checked: Boolean, onToggle: (Boolean) -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column {
        SettingSwitch(title, summary, checked, onToggle)
        if (checked) content()
    }
}

/** A hint line under a setting. */
@Composable
fun hintText(text: String) {
    Text(text, color = AppColors.TextSecondary, fontSize = 12.sp)
}

/** rememberSaveable for a state [init] builds: the state's value survives configuration changes. */
@Composable
fun saveableState(inputs: Array<Any?>, init: () -> Any?): Any =
    androidx.compose.runtime.saveable.rememberSaveable(*inputs, stateSaver = androidx.compose.runtime.saveable.autoSaver<Any?>()) {
        @Suppress("UNCHECKED_CAST")
        (init() as androidx.compose.runtime.MutableState<Any?>)
    }
