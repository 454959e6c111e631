package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors

// The rule editor's pieces (FilterContent).

/** A section heading of the editor. */
@Composable
fun showLabel(text: String) {
    Text(text, color = AppColors.TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(bottom = 6.dp))
}

/** One choice of a two-way choice (the trigger logic AND / OR): filled while [selected]. */
@Composable
fun showSection(text: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.padding(end = 8.dp)
            .background(if (selected) AppColors.Accent else AppColors.Surface, RoundedCornerShape(8.dp))
            .border(1.dp, if (selected) AppColors.Accent else AppColors.Border, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        Text(text, color = if (selected) AppColors.OnAccent else AppColors.TextPrimary, fontSize = 13.sp)
    }
}

/** The move-up / move-down / remove buttons of a trigger or action row; a missing move is not offered. */
@Composable
private fun RowButtons(onUp: (() -> Unit)?, onDown: (() -> Unit)?, onRemove: () -> Unit) {
    if (onUp != null) IconButton(onClick = onUp, modifier = Modifier.size(28.dp)) {
        Icon(Icons.Default.KeyboardArrowUp, contentDescription = null, tint = AppColors.TextSecondary)
    }
    if (onDown != null) IconButton(onClick = onDown, modifier = Modifier.size(28.dp)) {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = AppColors.TextSecondary)
    }
    IconButton(onClick = onRemove, modifier = Modifier.size(28.dp)) {
        Icon(Icons.Default.Close, contentDescription = null, tint = AppColors.Danger)
    }
}

/**
 * One trigger row: its label and its kind's editor (ActionItems' trigger editors, ScreenContent's
 * composables). Every change goes out through [onUpdate].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun showColorFormField(
    index: Int,
    trigger: RuleTrigger,
    actions: List<ActionItem>,
    onUpdate: (RuleTrigger) -> Unit,
    onUp: (() -> Unit)?,
    onDown: (() -> Unit)?,
    onRemove: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.Surface, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("${index + 1}. " + trigger.displayName, color = AppColors.TriggerText, fontSize = 13.sp, modifier = Modifier.weight(1f))
        when (trigger.kind) {
            "param" -> {
                ActionItems.ActionParamsEditor(trigger, onUpdate)
                if (VehicleControlConfig.items.firstOrNull { it.param == trigger.param }?.options != null) {
                    ActionItems.ActionOptionsEditor(trigger, onUpdate)
                } else {
                    ActionItems.ActionValueEditor(trigger, onUpdate)
                }
            }
            "steering_key", "button_press", "voice" -> ActionItems.ActionValueEditor(trigger, onUpdate)
            "place_enter", "place_exit" -> ActionItems.ActionTargetEditor(trigger, onUpdate)
            "time_of_day" -> ActionItems.ActionSettingsEditor(trigger, onUpdate)
            "time_range", "schedule" -> ActionItems.ActionDetailsEditor(trigger, onUpdate)
        }
        RowButtons(onUp, onDown, onRemove)
    }
}

/**
 * The add-trigger menu's entries, preset by preset: a vehicle parameter, a place, time of day, a steering key,
 * service start, network, a time window, a button, a voice phrase (the numbered ones are the labels their
 * templates give).
 */
private val triggerPresetLabels = intArrayOf(R.string.rule_trigger_param, R.string.rule_trigger_place, 2131558670,
    R.string.rule_trigger_steering_key, 2131558669, 2131558667, R.string.rule_trigger_time_range, R.string.rule_trigger_button, 2131558817)

/** The add-action menu's entries, preset by preset: a vehicle command, then the labels ContextAction's templates give. */
private val actionPresetLabels = intArrayOf(R.string.rule_action_vehicle_command, 2131558504, 2131558498, 2131558456, 2131558503,
    2131558514, 2131558553, 2131558466, 2131558500, 2131558696, 2131558689, 2131558528, 2131558451, 2131558683, 2131558529,
    2131558530, 2131558531)

/**
 * The "add trigger" button and its menu of the editor's nine trigger presets ([presets] in order);
 * preset 1 (a place entered) opens the saved places ([actions]' navigate items) and hands the chosen
 * one's command (the place's id) on as its value.
 */
@Composable
fun showEditModeDialog(
    actions: List<ActionItem>,
    preset0: () -> Unit,
    preset1: (String) -> Unit,
    preset2: () -> Unit,
    preset3: () -> Unit,
    preset4: () -> Unit,
    preset5: () -> Unit,
    preset6: () -> Unit,
    preset7: () -> Unit,
    preset8: () -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    var picking by remember { mutableStateOf(false) }
    val presets = listOf(preset0, null, preset2, preset3, preset4, preset5, preset6, preset7, preset8)
    Box {
        TextButton(onClick = { expanded = true }) {
            Icon(Icons.Default.Add, contentDescription = null, tint = AppColors.Accent)
            Text(stringResource(R.string.rule_add_trigger), color = AppColors.Accent)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false; picking = false }) {
            if (picking) {
                for (action in actions.filter { it.kind == "navigate" }) {
                    DropdownMenuItem(text = { Text(action.displayName) }, onClick = { expanded = false; picking = false; preset1(action.command) })
                }
            } else {
                presets.forEachIndexed { preset, add ->
                    DropdownMenuItem(
                        text = { Text(stringResource(triggerPresetLabels[preset])) },
                        onClick = { if (add == null) picking = true else { expanded = false; add() } },
                    )
                }
            }
        }
    }
}

/**
 * One action row: its label and, for actions with parameters, the payload to edit ([onUpdate]);
 * a vehicle command ("param") or a navigate action offers the [actions] of its kind (the vehicle
 * commands, the saved places) to choose from instead; the choice replaces the action ([onUpdate]); a call action's
 * row opens its contact dialog ([ContactDialog]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun renderActionItem(
    index: Int,
    action: ActionItem,
    actions: List<ActionItem>,
    onUpdate: (ActionItem) -> Unit,
    onItemChange: (ActionItem) -> Unit,
    onUp: (() -> Unit)?,
    onDown: (() -> Unit)?,
    onRemove: () -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    val contact = remember { mutableStateOf(false) }
    if (contact.value) ContactDialog(action, onUpdate, contact)
    Column(Modifier.fillMaxWidth().background(AppColors.Surface, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                Text(
                    "${index + 1}. " + action.displayName, color = AppColors.ActionText, fontSize = 13.sp,
                    modifier = if (action.kind == "param" || action.kind == "navigate") Modifier.clickable { expanded = true } else if (action.kind == "call") Modifier.clickable { contact.value = true } else Modifier,
                )
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    for (item in actions.filter { it.kind == action.kind }) {
                        DropdownMenuItem(text = { Text(item.displayName) }, onClick = { expanded = false; onUpdate(item) })
                    }
                }
            }
            RowButtons(onUp, onDown, onRemove)
        }
        if (action.kind != "param" && action.payload != null) {
            OutlinedTextField(action.payload, { onUpdate(action.copy(payload = it)) }, Modifier.fillMaxWidth(), textStyle = androidx.compose.ui.text.TextStyle(fontSize = 12.sp))
        }
    }
}

/** The "add action" button and its menu of the editor's seventeen action presets (in order). */
@Composable
fun showPackageSpawnerDialog(vararg presets: () -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            Icon(Icons.Default.Add, contentDescription = null, tint = AppColors.Accent)
            Text(stringResource(R.string.rule_add_action), color = AppColors.Accent)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            presets.forEachIndexed { preset, add ->
                DropdownMenuItem(
                    text = { Text(stringResource(actionPresetLabels[preset])) },
                    onClick = { expanded = false; add() },
                )
            }
        }
    }
}

/** A rule-settings row: its label with the control beside it. */
@Composable
fun showSettingRow(label: String, control: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.TextPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
        Spacer(Modifier.width(8.dp))
        control()
    }
}
