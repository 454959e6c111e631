package app.core

/** A click handler that runs [action] (AssistantModeChip's remembered onClick; [kind] is the caller's number). */
class WrappedAction(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
