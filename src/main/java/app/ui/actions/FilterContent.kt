/*
 * Renders a rule editor panel with a title bar, two side-by-side scrolling panes and a footer. It
 * changes nothing itself: each edit to the name, the trigger logic, the triggers, the actions or
 * the settings becomes an ActionEvent passed to onEvent. The caller owns the EditingRule and must
 * pass back an updated one before the panel shows the change. The left pane edits the name, the
 * AND/OR logic and the trigger list, and the right pane edits the action list and five settings
 * rows. The footer shows an optional message and two buttons wired to onDismiss and onConfirm.
 */
package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors
import com.solmeto.app.R

/**
 * Apart from the remembered scroll positions, the composable keeps no state. Every value it shows
 * is read again from selectedRule, items and message on each recomposition. The items list goes to
 * the trigger rows, the action rows and the add-trigger control, while onItemChange goes only to
 * the action rows.
 */
@Composable
fun FilterContent(
    selectedRule: EditingRule,
    onDismiss: () -> Unit,
    onEvent: (ActionEvent) -> Unit,
    items: List<ActionItem>,
    onItemChange: (ActionItem) -> Unit,
    message: String?,
    onConfirm: () -> Unit
) {
    // The context is read here, in composable scope, because LocalContext.current cannot be read
    // inside the click lambdas below. Those lambdas capture this value and pass it along with most
    // AddTrigger and every AddAction event.
    val context = LocalContext.current

    // These four locals alias fields of selectedRule: allRules holds the rule's actions and
    // availableOptions holds its triggers. Both loops and the Save check below read these lists.
    val headerText = selectedRule.name
    val ruleType = selectedRule.triggerLogic
    val availableOptions = selectedRule.triggers
    val allRules = selectedRule.actions

    Column(
        modifier = Modifier
            .fillMaxWidth(0.65f)
            .fillMaxHeight(0.85f)
            .background(AppColors.CardBackground, RoundedCornerShape(16.dp))
            .border(1.5.dp, AppColors.Border, RoundedCornerShape(16.dp))
    ) {
        // Title bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For a new rule the title is a fixed string resource rather than the name. Typing
            // into the name field therefore changes the title only when editing an existing rule.
            val title = if (selectedRule.isNew) stringResource(2131558732) else headerText
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppColors.TextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // The close icon passes a null content description, so accessibility services get no
            // label for it. Tapping it calls the same onDismiss as the footer's first button.
            IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Default.Close, contentDescription = null, tint = AppColors.TextSecondary)
            }
        }

        HorizontalDivider(color = AppColors.Border)

        // The weight gives this row all the height left after the title bar, the dividers and the
        // footer. Each pane also takes weight 1f, so the panes split the width evenly. Each pane
        // has its own scroll state, so scrolling one does not move the other.
        Row(modifier = Modifier.weight(1f)) {
            // Left pane: name, trigger logic and triggers
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // The field is controlled: its value is selectedRule.name, and a keystroke only
                // sends NameChanged. Unless the caller returns a rule holding the new name, the
                // field keeps showing the old text.
                OutlinedTextField(
                    value = headerText,
                    onValueChange = { onEvent(ActionEvent.NameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold),
                    label = { Text(stringResource(R.string.rule_name)) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.TextPrimary,
                        unfocusedTextColor = AppColors.TextPrimary,
                        cursorColor = AppColors.Accent,
                        focusedBorderColor = AppColors.Accent,
                        unfocusedBorderColor = AppColors.Border
                    )
                )

                Spacer(modifier = Modifier.height(14.dp))

                showLabel(stringResource(2131558772))

                // Trigger logic selection
                Row {
                    // The two options are exclusive only through these string comparisons. If
                    // ruleType is anything other than "AND" or "OR", neither option is marked
                    // until a SetTriggerLogic event is handled and a new rule comes back.
                    showSection(
                        stringResource(2131558739),
                        ruleType == "AND",
                        { onEvent(ActionEvent.SetTriggerLogic("AND")) }
                    )
                    showSection(
                        stringResource(2131558740),
                        ruleType == "OR",
                        { onEvent(ActionEvent.SetTriggerLogic("OR")) }
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Each row's callbacks capture its index as it was at composition time. The
                // move-up lambda is null for index 0 and the move-down lambda is null for the last
                // index. With three triggers, row 0 gets only down, row 1 gets both and row 2 gets
                // only up. A single trigger gets neither.
                availableOptions.forEachIndexed { index, option ->
                    showColorFormField(
                        index,
                        option,
                        items,
                        { onEvent(ActionEvent.UpdateTrigger(index, it)) },
                        if (index > 0) {
                            { onEvent(ActionEvent.MoveTriggerUp(index)) }
                        } else null,
                        if (index < availableOptions.lastIndex) {
                            { onEvent(ActionEvent.MoveTriggerDown(index)) }
                        } else null,
                        { onEvent(ActionEvent.RemoveTrigger(index)) }
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // At most 5 triggers per rule
                if (availableOptions.size < 5) {
                    // The nine callbacks send AddTrigger with presets 0 to 8 in argument order.
                    // Presets 3, 6 and 7 send no context, and only preset 1 forwards a value from
                    // the control. The preset number is all the handler receives, so argument
                    // position and preset number have to move together.
                    showEditModeDialog(
                        items,
                        { onEvent(ActionEvent.AddTrigger(preset = 0, context = context)) },
                        { value -> onEvent(ActionEvent.AddTrigger(preset = 1, context = context, value = value)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 2, context = context)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 3)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 4, context = context)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 5, context = context)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 6)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 7)) },
                        { onEvent(ActionEvent.AddTrigger(preset = 8, context = context)) }
                    )
                }
            }

            // Vertical divider between the panes
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(AppColors.Border)
            )

            // Right pane: actions and rule settings
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                showLabel(stringResource(2131558771))

                // Action rows follow the same index and null-move pattern as the trigger rows.
                // This is the only place onItemChange is used, so item edits from an action row
                // reach the caller directly rather than through onEvent.
                allRules.forEachIndexed { index, action ->
                    renderActionItem(
                        index,
                        action,
                        items,
                        { onEvent(ActionEvent.UpdateAction(index, it)) },
                        onItemChange,
                        if (index > 0) {
                            { onEvent(ActionEvent.MoveActionUp(index)) }
                        } else null,
                        if (index < allRules.lastIndex) {
                            { onEvent(ActionEvent.MoveActionDown(index)) }
                        } else null,
                        { onEvent(ActionEvent.RemoveAction(index)) }
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // At most 10 actions per rule
                if (allRules.size < 10) {
                    // The seventeen callbacks send AddAction with presets 0 to 16 in argument
                    // order, each with the context. With 9 actions this control still shows and
                    // one more can be added. At 10 the check above removes it.
                    showPackageSpawnerDialog(
                        { onEvent(ActionEvent.AddAction(preset = 0, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 1, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 2, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 3, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 4, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 5, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 6, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 7, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 8, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 9, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 10, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 11, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 12, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 13, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 14, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 15, context = context)) },
                        { onEvent(ActionEvent.AddAction(preset = 16, context = context)) }
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                showLabel(stringResource(2131558770))
                // The settings rows read selectedRule itself rather than the locals above. Their
                // changes go out through onEvent like every other edit in the panel.
                showSettingRow(stringResource(2131558774)) {
                    // Each setting row pairs its label with a SettingsRowComposable index from 0 to
                    // 4. Reordering the rows means moving the label and the index together.
                    SettingsRowComposable(selectedRule, onEvent, 0)(currentComposer, 0)
                }

                Spacer(modifier = Modifier.height(4.dp))

                showSettingRow(stringResource(2131558776)) {
                    SettingsRowComposable(selectedRule, onEvent, 1)(currentComposer, 0)
                }
                showSettingRow(stringResource(2131558773)) {
                    SettingsRowComposable(selectedRule, onEvent, 2)(currentComposer, 0)
                }
                showSettingRow(stringResource(2131558775)) {
                    SettingsRowComposable(selectedRule, onEvent, 3)(currentComposer, 0)
                }
                showSettingRow(stringResource(2131558777)) {
                    SettingsRowComposable(selectedRule, onEvent, 4)(currentComposer, 0)
                }
            }
        }

        HorizontalDivider(color = AppColors.Border)

        // Footer: error message and buttons
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
        ) {
            // A null message adds nothing, not even padding. Any non-null message, even an empty
            // one, adds a padded Text above the buttons in a fixed color that does not come from
            // AppColors.
            if (message != null) {
                Text(
                    text = message,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = Color(0xFFF44336),
                    fontSize = 12.sp
                )
            }

            // Arrangement.End pushes both buttons to the right edge, with the dismiss button
            // placed before the save button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // This is a filled Button given outlined colors plus a border modifier. It calls
                // onDismiss and reverts nothing here, so whether pending edits are dropped is up
                // to the caller.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.border(1.5.dp, AppColors.Border, RoundedCornerShape(8.dp)),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.TextSecondary)
                ) {
                    Text(text = stringResource(R.string.cancel))
                }

                Spacer(modifier = Modifier.width(10.dp))

                // Saving needs a name, at least one trigger and at least one action
                val isConfirmEnabled = !headerText.isBlank() && availableOptions.isNotEmpty() && allRules.isNotEmpty()

                // A name of "   " counts as blank, so Save stays disabled even with triggers and
                // actions present. A name "A" with one trigger and no actions is disabled too. The
                // check ignores message, so Save can be enabled while an error is showing.
                // onConfirm takes no arguments, so the caller saves the rule it already holds.
                Button(
                    onClick = onConfirm,
                    enabled = isConfirmEnabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.Accent,
                        contentColor = AppColors.OnAccent
                    )
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        }
    }
}
