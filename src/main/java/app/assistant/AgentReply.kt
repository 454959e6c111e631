package app.assistant

/** One turn of the tool-calling conversation: optional text plus any requested tool calls. */
data class AgentReply(val content: String?, val toolCalls: ArrayList<AgentToolCall>)
