package app.ui.actions

/** The state of [ActionsViewModel]: its preferences part and a message not yet shown as a toast. */
data class ActionsState(
    val prefs: ActionsPrefsState = ActionsPrefsState(),
    val toast: String? = null,
)

/** The preferences part of [ActionsState] (the view model's callers hand in the transformation). */
class ActionsPrefsState
