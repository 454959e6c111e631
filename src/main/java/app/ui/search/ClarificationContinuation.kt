package app.ui.search

/** An item of the clarification pick list (id, label): the pick list's entry under the search files' name. */
typealias ClarificationContinuation = app.ui.actions.ListEntry
