package app.ui.actions

import app.rules.ActionItem
import app.rules.RuleTrigger

/**
 * An edit of the rule editor's form ([EditingRule]), as its fields send it (ValueForwarder,
 * TriggerActionForwarder). [field] numbers the form field: 3 requirePark, 4 confirmBeforeExecute,
 * 5 fireOncePerTrip (with [ToggleEvent]) or the name (with [TextEvent]), 6 playSound, 11 cooldownSeconds,
 * 1 an action at an index, 2 a trigger at an index. The editor's settings rows (SettingsRowComposable) send
 * them through its onEvent, as [ActionEvent]s.
 */
sealed class RuleFormEvent(val field: Int) : ActionEvent() {
    /** The form with this edit applied. */
    abstract fun applyTo(form: EditingRule): EditingRule
}

/** A text field changed (field 5: the rule's name). */
class TextEvent(val text: String, field: Int) : RuleFormEvent(field) {
    override fun applyTo(form: EditingRule): EditingRule = if (field == 5) form.copy(name = text) else form
}

/** A whole-number field changed (field 11: the cooldown in seconds). */
class NumberEvent(val number: Int, field: Int) : RuleFormEvent(field) {
    override fun applyTo(form: EditingRule): EditingRule = if (field == 11) form.copy(cooldownSeconds = number) else form
}

/** A switch changed (fields 3 to 6). */
class ToggleEvent(field: Int, val checked: Boolean) : RuleFormEvent(field) {
    override fun applyTo(form: EditingRule): EditingRule = when (field) {
        3 -> form.copy(requirePark = checked)
        4 -> form.copy(confirmBeforeExecute = checked)
        5 -> form.copy(fireOncePerTrip = checked)
        6 -> form.copy(playSound = checked)
        else -> form
    }
}

/** The trigger (field 2) or action (field 1) at [index] was replaced by [item]. */
class IndexedAction(val index: Int, val item: Any, field: Int) : RuleFormEvent(field) {
    override fun applyTo(form: EditingRule): EditingRule = when {
        field == 2 && item is RuleTrigger && index in form.triggers.indices ->
            form.copy(triggers = form.triggers.toMutableList().also { it[index] = item })
        field == 1 && item is ActionItem && index in form.actions.indices ->
            form.copy(actions = form.actions.toMutableList().also { it[index] = item })
        else -> form
    }
}
