package app.assistant

/** The agent's final answer under its top-level name ([AgentResponse.Answer]). */
typealias Answer = AgentResponse.Answer
