package app.ui.actions

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.DropdownMenu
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
