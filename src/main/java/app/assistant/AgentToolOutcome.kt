package app.assistant

/** Compact record of a tool invocation and whether it succeeded. */
data class AgentToolOutcome(val name: String, val ok: Boolean)
