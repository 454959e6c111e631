package app.assistant

/** The assistant couldn't produce an answer. */
data class Error(val message: String) : AgentResponse
