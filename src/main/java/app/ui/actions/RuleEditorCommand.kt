/*
 * Runs one rule-screen operation per kind against a shared RulesViewModel, reading and replacing
 * its state flow value. Most kinds are a single call: filtering, showing or hiding the info panel,
 * resetting, dismissing, opening a blank editor or deleting. Saving walks a fixed chain of
 * required fields, then per-action validation, then trigger conflicts against loaded rules; only
 * when all pass is an entity built, saved in the view model scope and the editor dismissed. Each
 * failing step writes an error message into state and stops the chain.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.network.HostEmpty
import app.network.HostInvalid
import app.network.NavDestMissing
import app.network.NetworkValidator
import app.network.NotifTitleEmpty
import app.network.PhoneInvalid
import app.network.PortEmpty
import app.network.PortInvalid
import app.network.ProtocolEmpty
import app.network.RuleConflict
import app.network.SentryInvalid
import app.network.SpeakTextEmpty
import app.network.SplitScreenInvalidSide
import app.network.SplitScreenNarrowEmpty
import app.network.SplitScreenSamePackage
import app.network.SplitScreenWideEmpty
import app.network.UrlEmpty
import app.network.UrlNoScheme
import app.network.YandexMusicModeMissing
import app.ui.actions.localize
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.rules.ActionItem as RuleAction
import app.rules.RuleTrigger

class RuleEditorCommand(
    private val viewModel: RulesViewModel,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> { // save
            val draft = viewModel.state.value.form
            // A rule needs a non-blank name and at least one trigger and one action; otherwise one
            // generic error is shown and nothing else is checked.
            if (draft.name.isBlank() || draft.triggers.isEmpty() || draft.actions.isEmpty()) {
                viewModel.state.value = viewModel.state.value.copy(
                    errorMessage = viewModel.context.localize()
                        .getString(2131558607))
            } else {
                val localize = viewModel.context.localize()
                // Each known validation error picks its own string resource with the action's
                // index formatted in; a null result, or any type not listed, yields no message and
                // lets the save continue.
                val actionError = NetworkValidator.validateActions(draft.actions)
                val actionMsg = when (actionError) {
                    is ProtocolEmpty -> localize.getString(2131558602, actionError.index)
                    is NotifTitleEmpty -> localize.getString(2131558609, actionError.index)
                    is PortInvalid -> localize.getString(2131558601, actionError.index)
                    is PhoneInvalid -> localize.getString(2131558610, actionError.index)
                    is NavDestMissing -> localize.getString(2131558608, actionError.index)
                    is UrlEmpty -> localize.getString(2131558618, actionError.index)
                    is UrlNoScheme -> localize.getString(2131558619, actionError.index)
                    is YandexMusicModeMissing -> localize.getString(2131558620, actionError.index)
                    is HostEmpty -> localize.getString(2131558606, actionError.index)
                    is SentryInvalid -> localize.getString(2131558611, actionError.index)
                    is HostInvalid -> localize.getString(2131558605, actionError.index)
                    is SpeakTextEmpty -> localize.getString(2131558612, actionError.index)
                    is PortEmpty -> localize.getString(2131558600, actionError.index)
                    is SplitScreenNarrowEmpty -> localize.getString(2131558614, actionError.index)
                    is SplitScreenWideEmpty -> localize.getString(2131558616, actionError.index)
                    is SplitScreenSamePackage -> localize.getString(2131558615, actionError.index)
                    is SplitScreenInvalidSide -> localize.getString(2131558613, actionError.index)
                    null -> null
                    else -> null
                }
                if (actionMsg != null) {
                    viewModel.state.value = viewModel.state.value.copy(errorMessage = actionMsg)
                } else {
                    // a new rule has no id yet to exclude from the conflict check
                    val existingId = if (draft.isNew) -1L else draft.ruleId
                    val localize1 = viewModel.context.localize()
                    // Conflicts are judged only against the rules currently loaded in state.
                    val conflict = NetworkValidator.findConflict(
                        draft.triggers, existingId,
                        viewModel.state.value.rules
                    )
                    // Each of the three conflict kinds has its own message; null means no
                    // conflict.
                    val conflictMsg = when (conflict) {
                        RuleConflict.Identical -> localize1.getString(2131558823)
                        RuleConflict.Overlapping -> localize1.getString(2131558822)
                        RuleConflict.Contained -> localize1.getString(2131558824)
                        null -> null
                    }
                    if (conflictMsg != null) {
                        viewModel.state.value = viewModel.state.value.copy(errorMessage = conflictMsg)
                    } else {
                        // Clears any earlier error before saving, since the editor is about to
                        // close.
                        viewModel.state.value = viewModel.state.value.copy(errorMessage = null)
                        // The name is trimmed, triggers and actions are stored as JSON strings,
                        // and the cooldown is clamped to at least 1, so 0 or -5 become 1.
                        val ruleToSave = RuleEntity(
                            id = if (draft.isNew) 0L else draft.ruleId,
                            name = draft.name.trim(),
                            triggerLogic = draft.triggerLogic,
                            triggers = RuleTrigger.listToJson(draft.triggers),
                            actions = RuleAction.listToJson(draft.actions),
                            cooldownSeconds = if (draft.cooldownSeconds < 1) 1 else draft.cooldownSeconds,
                            requirePark = draft.requirePark,
                            confirmBeforeExecute = draft.confirmBeforeExecute,
                            fireOncePerTrip = draft.fireOncePerTrip,
                            playSound = draft.playSound,
                        )
                        // launch does not wait for saveRule to finish before dismiss runs.
                        viewModel.viewModelScope.launch {
                            viewModel.saveRule(draft, ruleToSave)
                        }
                        viewModel.dismiss()
                    }
                }
            }
            Unit
        }

        1 -> {
            viewModel.dismiss()
            Unit
        }

        2 -> {
            // Kinds 2, 5 and 6 only switch the list filter, to all, enabled or disabled rules.
            viewModel.setFilter(RuleFilter.ALL)
            Unit
        }

        3 -> {
            // Kinds 3 and 7 hide and show the info panel through an atomic update of the state.
            viewModel.state.update {
                it.copy(infoVisible = false)
            }
            Unit
        }

        4 -> {
            viewModel.reset()
            Unit
        }

        5 -> {
            viewModel.setFilter(RuleFilter.ENABLED)
            Unit
        }

        6 -> {
            viewModel.setFilter(RuleFilter.DISABLED)
            Unit
        }

        7 -> {
            viewModel.state.update {
                it.copy(infoVisible = true)
            }
            Unit
        }

        8 -> { // open the editor with an empty rule, at most 50 rules
            // At 50 or more rules the command does nothing, so the editor never opens for a 51st
            // rule.
            if (viewModel.state.value.rules.size < 50) {
                viewModel.state.update {
                    it.copy(
                        editorVisible = true,
                        form = RuleForm(triggers = emptyList(), actions = emptyList()),
                    )
                }
            }
            Unit
        }

        9 -> { // delete the rule awaiting confirmation
            val id = viewModel.state.value.pendingDeleteId
            // With no pending id this is a no-op; otherwise the pending id is cleared at once,
            // without waiting for the launched delete.
            if (id != null) {
                viewModel.viewModelScope.launch {
                    viewModel.deleteRule(id)
                }
                viewModel.state.update { it.copy(pendingDeleteId = null) }
            }
            Unit
        }

        else -> {
            // Any kind outside 0 to 9 resets the same way as kind 4.
            viewModel.reset()
            Unit
        }
    }
}
