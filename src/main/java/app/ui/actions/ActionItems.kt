package app.ui.actions

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ScheduleTime
import app.rules.RuleTrigger
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.ui.theme.AppColors
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/** The rule editor's trigger and action pieces. */
object ActionItems {

    /**
     * Hands the time-range trigger [event] back to the editor's dialog ([onResult]) with [schedule]
     * as its value ({"from","to","days"}) and "HH:MM-HH:MM" as its label, as new time-range triggers
     * are labelled.
     */
    @JvmStatic
    fun showMainDialog(onResult: Function1<RuleTrigger, Unit>, event: RuleTrigger, context: Context, schedule: ScheduleTime) {
        val label = "%02d:%02d-%02d:%02d".format(schedule.startMinute / 60, schedule.startMinute % 60,
            schedule.endMinute / 60, schedule.endMinute % 60)
        onResult.invoke(event.copy(value = schedule.toJson(), label = label))
    }

    /**
     * Opens the system's time picker (24-hour) at [minuteOfDay]; the time picked goes to [onPicked] as minutes of the
     * day (the schedule editor's from/to fields, SchedulePicker).
     */
    @JvmStatic
    fun showTimePicker(minuteOfDay: Int, context: Context, onPicked: Function1<Int, Unit>) {
        TimePickerDialog(context, { _, hour, minute -> onPicked.invoke(hour * 60 + minute) },
            minuteOfDay / 60, minuteOfDay % 60, true).show()
    }

    /**
     * A vehicle-parameter trigger's parameter (the catalogue's [VehicleControlConfig.items]; a tap opens them) and its
     * operator (a tap takes the next of [operators]); a new parameter keeps the operator and starts from "0".
     */
    @Composable
    @JvmStatic
    fun ActionParamsEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        val context = LocalContext.current
        val expanded = remember { mutableStateOf(false) }
        Box {
            Text(trigger.displayName, color = AppColors.TriggerText, fontSize = 13.sp, modifier = Modifier.clickable { expanded.value = true })
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                for (option in VehicleControlConfig.items) {
                    DropdownMenuItem(text = { Text(option.getItemTitle(context)) }, onClick = {
                        expanded.value = false
                        onAction.invoke(trigger.copy(param = option.param, paramZh = option.chineseName, value = "0",
                            label = VehicleControlConfig.triggerLabel(option, context)))
                    })
                }
            }
        }
        Text(trigger.operator, color = AppColors.OperatorText, fontSize = 13.sp, modifier = Modifier.clickable {
            onAction.invoke(trigger.copy(operator = operators[(operators.indexOf(trigger.operator) + 1) % operators.size]))
        }.padding(horizontal = 6.dp))
    }

    /** A parameter trigger whose parameter has named values (gear, doors...): the value chosen among them. */
    @Composable
    @JvmStatic
    fun ActionOptionsEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        val context = LocalContext.current
        val option = VehicleControlConfig.items.firstOrNull { it.param == trigger.param } ?: return
        val expanded = remember { mutableStateOf(false) }
        Box {
            Text(VehicleControlConfig.labelFor(option, trigger.value, context), color = AppColors.TextPrimary, fontSize = 13.sp,
                modifier = Modifier.clickable { expanded.value = true }.padding(horizontal = 6.dp))
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                for ((value, _) in option.options.orEmpty()) {
                    DropdownMenuItem(text = { Text(VehicleControlConfig.labelFor(option, value, context)) },
                        onClick = { expanded.value = false; onAction.invoke(trigger.copy(value = value)) })
                }
            }
        }
    }

    /** A typed value: a numeric parameter's, a steering key's code, a button's number, a voice phrase. */
    @Composable
    @JvmStatic
    fun ActionValueEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        OutlinedTextField(trigger.value, { onAction.invoke(trigger.copy(value = it)) }, Modifier.width(120.dp), singleLine = true)
    }

    /** A place trigger: entering or leaving the place (a tap switches). */
    @Composable
    @JvmStatic
    fun ActionTargetEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        val enter = trigger.kind == "place_enter"
        Text(stringResource(if (enter) R.string.rule_place_enter else R.string.rule_place_exit), color = AppColors.OperatorText, fontSize = 13.sp,
            modifier = Modifier.clickable {
                onAction.invoke(trigger.copy(kind = if (enter) "place_exit" else "place_enter", value = if (enter) "exit" else "enter"))
            }.padding(horizontal = 6.dp))
    }

    /** The time of day: night (22 to 6) or day (a tap switches). */
    @Composable
    @JvmStatic
    fun ActionSettingsEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        val night = trigger.value.equals("NIGHT", ignoreCase = true)
        Text(stringResource(if (night) R.string.rule_time_night else R.string.rule_time_day), color = AppColors.OperatorText, fontSize = 13.sp,
            modifier = Modifier.clickable { onAction.invoke(trigger.copy(value = if (night) "DAY" else "NIGHT")) }.padding(horizontal = 6.dp))
    }

    /**
     * A time window: its start and end picked on the time picker (SchedulePicker) and the switch between a window and
     * a moment (ScheduleToggle: on, the window runs two hours from the start).
     */
    @Composable
    @JvmStatic
    fun ActionDetailsEditor(trigger: RuleTrigger, onAction: (RuleTrigger) -> Unit) {
        val context = LocalContext.current
        @Suppress("UNCHECKED_CAST") val onChange = onAction as (Any?) -> Any?
        val time = ScheduleTime.fromJson(trigger.value) ?: ScheduleTime(480, 600)
        val window = time.startMinute != time.endMinute
        TextButton(onClick = { SchedulePicker(1, context, onChange, time, trigger).invoke() }) {
            Text("%02d:%02d".format(time.startMinute / 60, time.startMinute % 60), color = AppColors.Accent)
        }
        if (window) TextButton(onClick = { SchedulePicker(2, context, onChange, time, trigger).invoke() }) {
            Text("%02d:%02d".format(time.endMinute / 60, time.endMinute % 60), color = AppColors.Accent)
        }
        Switch(window, { ScheduleToggle(it, time, onChange, trigger, context, if (it) 1 else 0).invoke() })
    }

    /**
     * A rule of the rules list (app.split.RuleListContent kind 1). The five actions are [RuleActionHandler]'s modes in
     * parameter order: 0 [onToggle] (the enabled switch), 1 [onDelete] (the delete button and the menu's delete), 2
     * [onDuplicate] (the menu's duplicate), 3 [onRunNow] (run now), 4 [onSelect] (a tap on the name and triggers, the
     * menu's edit).
     */
    @Composable
    @JvmStatic
    fun renderRuleItem(rule: RuleEntity, onToggle: Function0<Unit>, onDelete: Function0<Unit>, onDuplicate: Function0<Unit>,
                       onRunNow: Function0<Unit>, onSelect: Function0<Unit>) {
        val menuExpanded = remember { mutableStateOf(false) }
        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).clickable { onSelect.invoke() }) {
                Text(rule.name, color = if (rule.isEnabled) AppColors.TextPrimary else AppColors.TextMuted, fontSize = 15.sp,
                    fontWeight = FontWeight.Medium)
                val triggers = RuleTrigger.listFromJson(rule.triggers).joinToString(if (rule.triggerLogic == "OR") " | " else " & ") { it.displayName }
                if (triggers.isNotEmpty()) {
                    Text(triggers, color = AppColors.TriggerText, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
            Switch(rule.isEnabled, { onToggle.invoke() })
            IconButton(onClick = { onRunNow.invoke() }) { Icon(Icons.Filled.PlayArrow, contentDescription = stringResource(R.string.rule_menu_run), tint = AppColors.Accent) }
            IconButton(onClick = { onDelete.invoke() }) { Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.rule_menu_delete), tint = AppColors.Danger) }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) { Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.rule_menu_more), tint = AppColors.TextSecondary) }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    RuleMenuItems({ onSelect.invoke() }, { onDuplicate.invoke() }, { onDelete.invoke() }, menuExpanded)
                }
            }
        }
    }
}

/** The rules list's host (app.split.RuleListContent kind 1): the rules screen's view model. */
typealias ClickHandler = RulesViewModel
