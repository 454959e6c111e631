package app.ui.actions

/** The rule model under the names the editor's files use without an import. */
typealias ActionItem = app.rules.ActionItem
typealias TriggerItem = app.rules.RuleTrigger
