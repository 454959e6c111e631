package app.assistant

/** The agent's failure under its top-level name ([AgentResponse.Error]). */
typealias Error = AgentResponse.Error
