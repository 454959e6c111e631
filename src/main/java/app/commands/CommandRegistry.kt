package app.commands

/**
 * The vehicle commands' catalogue and the values the safety checks read (the checks themselves are
 * in app.settings.CommandUtil's companion: buildCommandResponse, isWindowCommand, ...).
 */
object CommandRegistry {
        /** A percentage in a command name, e.g. "主驾打开100" gives 100. */
        @JvmField
        val percentRegex: Regex = Regex("(\\d+)$")

        /** The vehicle commands of the rule editor's catalogue. */
        @JvmField
        val commands: List<app.ui.actions.ControlCommand> = app.ui.actions.commands

        /** Command names (or parts) that are never sent; the tree names none. */
        @JvmField
        val forbiddenCommands: List<String> = emptyList()
}
