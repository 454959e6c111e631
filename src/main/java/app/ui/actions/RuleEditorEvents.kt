package app.ui.actions

import android.content.Context
import app.rules.ActionItem
import app.rules.RuleTrigger

/**
 * What the rule editor (FilterContent) reports through its onEvent: the form's changes, by list
 * index for triggers and actions. The screen holding the form applies them. Not the same thing as
 * app.rules.ActionEvent (= RuleTrigger), which files of this package import by name. The rule settings come as
 * [RuleFormEvent]s.
 */
sealed class ActionEvent {
    data class NameChanged(val name: String) : ActionEvent()
    /** "AND" or "OR". */
    data class SetTriggerLogic(val logic: String) : ActionEvent()
    data class UpdateTrigger(val index: Int, val trigger: RuleTrigger) : ActionEvent()
    data class MoveTriggerUp(val index: Int) : ActionEvent()
    data class MoveTriggerDown(val index: Int) : ActionEvent()
    data class RemoveTrigger(val index: Int) : ActionEvent()
    /** A new trigger of the editor's preset [preset] (0..8); preset 1 carries the picked [value]. */
    data class AddTrigger(val preset: Int, val context: Context? = null, val value: String? = null) : ActionEvent()
    data class UpdateAction(val index: Int, val action: ActionItem) : ActionEvent()
    data class MoveActionUp(val index: Int) : ActionEvent()
    data class MoveActionDown(val index: Int) : ActionEvent()
    data class RemoveAction(val index: Int) : ActionEvent()
    /** A new action of the editor's preset [preset] (0..16). */
    data class AddAction(val preset: Int, val context: Context? = null) : ActionEvent()
}
