package app.assistant

/** The outcome of one agent turn: [Answer], [Error] or [AgentDisabled]. */
sealed interface AgentResponse

/** The agent is switched off in the settings, or the request was empty. */
data object AgentDisabled : AgentResponse
