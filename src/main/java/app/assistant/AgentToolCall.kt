package app.assistant

/** A tool the LLM asked to run. */
data class AgentToolCall(val id: String, val name: String, val arguments: String)
