/*
 * Rows for the settings card and the handlers behind its toggles. The row composables draw and
 * forward events. The dropdown keeps its own open flag. Every stored value and dialog flag lives
 * in MutableState objects and ClusterSettings that the caller owns. ChargeSettingsHandler, the
 * trigger dialog's buttons and PaneSpec write those states, so each change shows on the next
 * recomposition. Choosing auto-charge "on" with no trigger raises the dialog flag. The dialog's
 * confirm button then sets the trigger and turns auto-charge on.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cluster.ClusterSettings
import com.solmeto.app.ui.theme.AppColors
import settings.SettingSwitch

// The rows of SettingsCardContent (the settings card's body).

@Composable
fun SettingsSwitchRow(label: String, hint: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    SettingSwitch(label, hint, checked, onCheckedChange)

/** A label with the selected option; a tap opens the options, a long text button shows the details. */
@Composable
fun SettingsDropdownRow(label: String, options: List<String>, selectedIndex: Int, onOptionSelected: (Int) -> Unit, onShowDetails: () -> Unit) {
    // remember keeps the open flag only for this composition, not across a configuration change,
    // so recreating the activity closes an open menu.
    var open by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // onShowDetails is attached only to the label, while the value button beside it opens the
        // menu.
        Text(label, color = AppColors.TextPrimary, fontSize = 16.sp, modifier = Modifier.weight(1f).clickable(onClick = onShowDetails))
        Column {
            // getOrElse shows an empty button text when selectedIndex falls outside options, for
            // example -1 or 3 with three options, instead of throwing.
            TextButton(onClick = { open = true }) { Text(options.getOrElse(selectedIndex) { "" }, color = AppColors.Accent) }
            DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                // Each item closes the menu and then reports its position, so onOptionSelected
                // gets the index into options, not the option text.
                options.forEachIndexed { index, option ->
                    DropdownMenuItem(text = { Text(option) }, onClick = {
                        open = false
                        onOptionSelected(index)
                    })
                }
            }
        }
    }
}

@Composable
fun SettingsInfoText(text: String) =
    Text(text, color = AppColors.TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(vertical = 4.dp))

@Composable
fun SettingsHintText(text: String) =
    Text(text, color = AppColors.TextMuted, fontSize = 12.sp, modifier = Modifier.padding(bottom = 4.dp))

/** A label and its current value; a tap runs [onClick]. */
@Composable
fun SettingsTextRow(label: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.TextPrimary, fontSize = 16.sp, modifier = Modifier.weight(1f))
        Text(value, color = AppColors.TextSecondary, fontSize = 14.sp)
    }
}

/**
 * A slider with its label, hint and value text ([thumbOffsetDp] wide); [colors] runs when a drag ends
 * (Slider's onValueChangeFinished).
 */
@Composable
fun SettingsSliderRow(
    label: String,
    hint: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    displayValue: String,
    thumbOffsetDp: Int,
    enabled: Boolean,
    colors: Function0<Unit>,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(label, color = AppColors.TextPrimary, fontSize = 16.sp)
        Text(hint, color = AppColors.TextSecondary, fontSize = 12.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // onValueChange fires on every drag step, while the function passed as colors runs
            // once when the drag ends. With enabled false, the slider greys out and neither
            // callback fires.
            Slider(value, onValueChange, Modifier.weight(1f), enabled, valueRange, onValueChangeFinished = colors)
            // The value text has a fixed width of thumbOffsetDp dp, so the slider keeps the same
            // length when the shown value grows, for example from "9" to "10".
            Text(displayValue, color = AppColors.TextPrimary, fontSize = 14.sp, modifier = Modifier.width(thumbOffsetDp.dp))
        }
    }
}

@Composable
fun SettingsSectionSpacer() = Spacer(Modifier.height(8.dp))

/** The card switch's change (kind 1: "card_auto_dismiss", stored and shown). */
class PaneSpec(private val prefs: SharedPreferences, private val state: MutableState<Boolean>, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // apply() writes the preference in the background, and the state is set right after, so
        // the switch shows the new value without waiting for the write.
        prefs.edit().putBoolean("card_auto_dismiss", checked).apply()
        state.value = checked
    }
}

/**
 * The auto-charge option picked (0 off, 1 on). On without a trigger opens the trigger dialog ([advancedState]);
 * with one, auto-charge goes on. Off clears both flags.
 */
class ChargeSettingsHandler(
    private val context: Context,
    private val settings: ClusterSettings,
    private val autoChargeState: MutableState<Boolean>,
    private val advancedState: MutableState<Boolean>,
    private val chargeState: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Any index other than 1 takes the off branch, so an unexpected 2 also turns auto-charge
        // off.
        if (index == 1) {
            // With no trigger, nothing is enabled here. Only the dialog flag is raised, and
            // TriggerConfirmButton finishes turning auto-charge on if the user confirms.
            if (settings.trigger == null) {
                advancedState.value = true
            } else {
                settings.enabled = true
                autoChargeState.value = true
                chargeState.value = true
            }
        } else {
            // The stored trigger stays as it is when switching off, so a later "on" goes straight
            // to the enabling branch without the dialog.
            settings.enabled = false
            autoChargeState.value = false
            chargeState.value = false
        }
    }
}

/** The trigger dialog's dismiss button: closes the dialog ([state] false). */
@Composable
fun StateDialogButton(state: MutableState<Boolean>, kind: Int) {
    // Cancel only closes the dialog. ClusterSettings and the auto-charge state are left as they
    // were, so auto-charge stays off.
    TextButton(onClick = { state.value = false }) { Text(stringResource(android.R.string.cancel), color = AppColors.Accent) }
}

/** The trigger dialog's confirm button: Android Auto becomes the trigger, auto-charge goes on, the dialog closes. */
@Composable
fun TriggerConfirmButton(context: Context, settings: ClusterSettings, dialogState: MutableState<Boolean>, autoChargeState: MutableState<Boolean>) {
    // The trigger is stored first, so any later "on" choice in ChargeSettingsHandler finds it and
    // skips the dialog.
    TextButton(onClick = {
        settings.trigger = "android_auto"
        settings.enabled = true
        autoChargeState.value = true
        dialogState.value = false
    }) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) }
}
