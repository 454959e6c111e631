package app.ui.actions

/**
 * A vehicle command of the rule editor's catalogue: [name] is the command sent (and the key of its
 * allowlist entry), [labelRes] its text, [categoryRes] the group it is listed under.
 */
data class ControlCommand(val name: String, val labelRes: Int, val categoryRes: Int) {
    /** The command under the name the action builders read. */
    val key: String get() = name
}
