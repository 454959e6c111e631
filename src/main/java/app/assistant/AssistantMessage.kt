/*
 * Holds one assistant reply: optional text plus any tool calls, by default none.
 */
package app.assistant

// ---------- Chat API ----------
data class AssistantMessage(
    val content: String?,
    val toolCalls: List<AgentToolCall> = emptyList()
) : ChatMessage {
    override fun toString() = "Assistant(content=$content, toolCalls=$toolCalls)"
}
