/*
 * Renders the rules screen from the view model's state and turns the editor's edits into new
 * forms. RulesScreen collects the state and shows the filter choices, the log and add buttons and
 * the rule list. It also opens the delete question, the editor dialog and the log dialog when the
 * matching state fields are set, and every button runs a numbered RuleEditorCommand. The editor's
 * events go back to the view model, which can use editedForm to map each ActionEvent to a new
 * EditingRule. editorItems supplies the pickers' choices, and withPreset applies a template preset
 * from ContextActionRunner.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.ui.theme.AppColors
import org.json.JSONObject

/**
 * The rules screen (the navigation host's "rules" route): the filter, the rules (dispatch.ActionDispatcher kind 4), the
 * delete question, the editor (FilterContent) for a new or a tapped rule and the rule log; the buttons are
 * [RuleEditorCommand]s.
 */
@Composable
fun RulesScreen(viewModel: RulesViewModel) {
    // collectAsState recomposes the screen on each new state, so every dialog below follows the
    // state's flags.
    val state by viewModel.state.collectAsState()
    // The same context is used for the command labels in editorItems and is passed on with each
    // editor event.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(AppColors.background).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A choice is drawn filled when state.filter matches it; the three choices run
            // commands 2, 5 and 6, and log and add run 7 and 8.
            showSection(stringResource(R.string.rules_filter_all), state.filter == RuleFilter.ALL, { RuleEditorCommand(viewModel, 2)() })
            showSection(stringResource(R.string.rules_filter_enabled), state.filter == RuleFilter.ENABLED, { RuleEditorCommand(viewModel, 5)() })
            showSection(stringResource(R.string.rules_filter_disabled), state.filter == RuleFilter.DISABLED, { RuleEditorCommand(viewModel, 6)() })
            Spacer(Modifier.weight(1f))
            TextButton(onClick = { RuleEditorCommand(viewModel, 7)() }) { Text(stringResource(R.string.rules_log), color = AppColors.Accent) }
            TextButton(onClick = { RuleEditorCommand(viewModel, 8)() }) { Text(stringResource(R.string.rules_add), color = AppColors.Accent) }
        }
        val rules = state.visibleRules
        // weight(1f) gives the list the height left under the button row; the dispatcher built
        // with kind 4 is applied to the LazyListScope to emit the rule rows.
        LazyColumn(Modifier.weight(1f)) { dispatch.ActionDispatcher(rules, 4, viewModel)(this) }
    }
    // A tap on a rule selects it (RuleActionHandler's last mode): the editor opens on it.
    LaunchedEffect(state.selectedId) {
        // A selectedId that matches no rule, including null, ends the effect with no change.
        val rule = state.rules.firstOrNull { it.id == state.selectedId } ?: return@LaunchedEffect
        viewModel.edit(rule)
        // Clearing selectedId changes the effect's key back to null, so a later tap on the same
        // rule starts the effect again.
        viewModel.state.value = viewModel.state.value.copy(selectedId = null)
    }
    // The delete question is shown while pendingDeleteId is set; dismissing it and cancel both run
    // command 10, and confirm runs 9.
    if (state.pendingDeleteId != null) {
        AlertDialog(
            onDismissRequest = { RuleEditorCommand(viewModel, 10)() },
            containerColor = AppColors.Surface,
            text = { Text(stringResource(R.string.rules_delete_question), color = AppColors.TextPrimary) },
            confirmButton = { TextButton(onClick = { RuleEditorCommand(viewModel, 9)() }) { Text(stringResource(R.string.rule_menu_delete), color = AppColors.Danger) } },
            dismissButton = { TextButton(onClick = { RuleEditorCommand(viewModel, 10)() }) { Text(stringResource(R.string.cancel), color = AppColors.TextSecondary) } },
        )
    }
    if (state.editorVisible) {
        // usePlatformDefaultWidth = false lets the editor fill the screen; dismissing the dialog
        // runs command 1, the same as the editor's close callback.
        Dialog({ RuleEditorCommand(viewModel, 1)() }, DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // editorItems is rebuilt from state.places on each recomposition, so newly saved
                // places show up in the pickers.
                FilterContent(state.form, { RuleEditorCommand(viewModel, 1)() }, { viewModel.onEditorEvent(it, context) },
                    editorItems(context, state.places), {}, state.errorMessage, { RuleEditorCommand(viewModel, 0)() })
            }
        }
    }
    // The log dialog's list is capped at 400 dp high, so a long log scrolls inside the dialog.
    if (state.infoVisible) {
        AlertDialog(
            onDismissRequest = { RuleEditorCommand(viewModel, 3)() },
            containerColor = AppColors.Surface,
            title = { Text(stringResource(R.string.rules_log), color = AppColors.TextPrimary) },
            text = {
                LazyColumn(Modifier.heightIn(max = 400.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Items are built by index over state.log, one RuleLogItem per entry.
                    items(state.log.size) { RuleLogItem(state.log[it]) }
                }
            },
            confirmButton = { TextButton(onClick = { RuleEditorCommand(viewModel, 3)() }) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) } },
        )
    }
}

/**
 * What the editor's pickers offer: the vehicle commands (a vehicle-command action's choice) and the saved places
 * as navigate actions (the place trigger's and a navigate action's choice; the command is the place's id).
 */
fun editorItems(context: Context, places: List<PlaceEntity>): List<ActionItem> =
    VehicleControlConfig.commands.map { ActionItem(it.key, VehicleControlConfig.commandLabel(it, context)) } +
        places.map { place ->
            ActionItem(place.id.toString(), place.name, "navigate",
                JSONObject().put("lat", place.lat).put("lon", place.lon).put("name", place.name).toString())
        }

/** The form with the template of [ContextActionRunner]'s preset [index] applied (its dispatcher or ContextAction). */
private fun withPreset(index: Int, context: Context, form: EditingRule): EditingRule {
    // edited starts as form, so the form comes back unchanged if the runner never calls back.
    var edited = form
    // The runner hands over a function, which is cast and applied to the incoming form; its result
    // must be an EditingRule or the cast throws.
    ContextActionRunner(index, context) { edited = (it as (Any?) -> Any?)(form) as EditingRule }()
    return edited
}

/** The form with one edit of the editor ([ActionEvent]) applied. */
fun editedForm(form: EditingRule, event: ActionEvent, context: Context, places: List<PlaceEntity>): EditingRule = when (event) {
    is ActionEvent.NameChanged -> form.copy(name = event.name)
    is ActionEvent.SetTriggerLogic -> app.automation.ActionDispatcher(if (event.logic == "OR") 14 else 15)(form) as EditingRule
    is ActionEvent.UpdateTrigger -> IndexedAction(event.index, event.trigger, 2).applyTo(form)
    is ActionEvent.MoveTriggerUp -> form.copy(triggers = moveItem(event.index, form.triggers, true))
    is ActionEvent.MoveTriggerDown -> form.copy(triggers = moveItem(event.index, form.triggers, false))
    is ActionEvent.RemoveTrigger -> form.copy(triggers = form.triggers.filterIndexed { i, _ -> i != event.index })
    is ActionEvent.AddTrigger -> when (event.preset) {
        // The place is found by comparing its id as text with event.value; a null value or no
        // match leaves the form unchanged.
        1 -> places.firstOrNull { it.id.toString() == event.value }?.let { place -> dispatch.ActionDispatcher(place, 7, context)(form) as EditingRule } ?: form
        // Presets 3, 6 and 7 use the automation dispatcher's kinds 13, 16 and 17 directly.
        3 -> app.automation.ActionDispatcher(13)(form) as EditingRule
        6 -> app.automation.ActionDispatcher(16)(form) as EditingRule
        // Every other preset goes through withPreset: 0 uses preset 17, 2 uses 18, 4 uses 19, 5
        // uses 20, and 8 falls to 21, so AddTrigger(4) applies preset 19.
        7 -> app.automation.ActionDispatcher(17)(form) as EditingRule
        else -> withPreset(when (event.preset) { 0 -> 17; 2 -> 18; 4 -> 19; 5 -> 20; else -> 21 }, context, form)
    }
    is ActionEvent.UpdateAction -> IndexedAction(event.index, event.action, 1).applyTo(form)
    is ActionEvent.MoveActionUp -> form.copy(actions = moveItem(event.index, form.actions, true))
    is ActionEvent.MoveActionDown -> form.copy(actions = moveItem(event.index, form.actions, false))
    is ActionEvent.RemoveAction -> form.copy(actions = form.actions.filterIndexed { i, _ -> i != event.index })
    is ActionEvent.AddAction -> withPreset(event.preset, context, form)
    is RuleFormEvent -> event.applyTo(form)
}
