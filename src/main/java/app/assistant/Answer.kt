package app.assistant

/** The agent produced a final answer. [tools] lists which tools it called. */
data class Answer(val text: String, val tools: List<AgentToolOutcome>) : AgentResponse
