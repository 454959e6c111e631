package app.assistant

/** Compact record of a tool invocation and whether it succeeded. */
data class AgentToolOutcome(val toolName: String, val success: Boolean) {
    /** [success] under the name the voice journal's label mapping reads. */
    val succeeded: Boolean get() = success
}
