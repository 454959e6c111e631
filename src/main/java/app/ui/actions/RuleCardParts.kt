package app.ui.actions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.blindspot.OverlayController
import app.chat.ChatLine
import app.ui.KeyCodeNames
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.RuleLogEntity
import com.solmeto.app.ui.theme.AppColors

/** The chat list's name for a line the user wrote (LazyItemContent). */
val ChatLine.isUser: Boolean get() = fromUser

/** A date and time in the user's locale and 12/24-hour setting (rule card's "last fired", rule log). */
fun formatTimestamp(millis: Long, context: Context): String {
    val date = java.util.Date(millis)
    return android.text.format.DateFormat.getMediumDateFormat(context).format(date) + " " +
        android.text.format.DateFormat.getTimeFormat(context).format(date)
}

/**
 * A steering-wheel key's label on the rule card, as the settings' localizedLabel gives it: the key's
 * name (KeyCodeNames), else the numbered "key N" string.
 */
fun steeringKeyLabel(context: Context, keyCode: Int): String {
    val resId = KeyCodeNames.names[keyCode] ?: 0
    return if (resId != 0) context.getString(resId) else context.getString(2131559601, keyCode)
}

/** One entry of the rule log: the rule's name, when it ran, and whether its actions succeeded. */
@Composable
fun RuleLogItem(entry: RuleLogEntity) {
    val context = LocalContext.current
    Surface(shape = RoundedCornerShape(8.dp), color = AppColors.CardBackground, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Column(Modifier.weight(1f)) {
                Text(entry.ruleName, color = AppColors.TextPrimary, fontSize = 14.sp)
                Text(formatTimestamp(entry.timestamp, context), color = AppColors.TextMuted, fontSize = 11.sp)
            }
            Spacer(Modifier.width(8.dp))
            Text(if (entry.success) "\u2713" else "\u2717", color = if (entry.success) AppColors.Success else AppColors.Danger, fontSize = 16.sp)
        }
    }
}

/** The rule card's menu: edit, duplicate, delete; each closes the menu before it acts. */
@Composable
fun RuleMenuItems(onEdit: () -> Unit, onDuplicate: () -> Unit, onDelete: () -> Unit, menuExpanded: MutableState<Boolean>) {
    DropdownMenuItem(text = { Text(stringResource(R.string.rule_menu_edit)) }, onClick = { menuExpanded.value = false; onEdit() })
    DropdownMenuItem(text = { Text(stringResource(R.string.copy)) }, onClick = { menuExpanded.value = false; onDuplicate() })
    DropdownMenuItem(text = { Text(stringResource(R.string.rule_menu_delete), color = AppColors.Danger) }, onClick = { menuExpanded.value = false; onDelete() })
}

/** A slider's value change (blind-spot card, kinds 22 and 23): the whole number goes into [state]. */
@Suppress("UNUSED_PARAMETER")
fun StateValueSetter(state: MutableState<Int>, kind: Int): (Float) -> Unit = { state.value = it.toInt() }

/** A slider's release that stores its value: DispatchTask's branch [kind] (12: "threshold_kmh"). */
fun PreferenceSaver(prefs: SharedPreferences, kind: Int, state: MutableState<Int>): () -> Unit {
    val task = DispatchTask(prefs, kind, state)
    return { task() }
}

/** The width slider's release (kind 2): OverlayTask's branch 2 stores "pip_width_pct" and resizes a shown preview. */
@Suppress("UNUSED_PARAMETER")
fun PreferenceControllerUpdate(prefs: SharedPreferences, controller: OverlayController, width: MutableState<Int>,
                               shown: MutableState<Boolean>, kind: Int): () -> Unit {
    val task = OverlayTask(width, prefs, shown, controller)
    return { task() }
}

/** The preview's show/hide action (kind 9): a shown preview is removed, else it is shown; [shown] follows. */
class ControllerAction(
    private val controller: OverlayController,
    private val context: Context,
    private val shown: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (shown.value) {
            controller.removeOverlay()
            shown.value = false
        } else {
            shown.value = controller.showOverlay(context)
        }
    }
}
