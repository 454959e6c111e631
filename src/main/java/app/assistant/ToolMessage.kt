/*
 * Carries a tool result's content along with its toolCallId, as a ChatMessage.
 */
package app.assistant

data class ToolMessage(
    val toolCallId: String,
    val content: String
) : ChatMessage {
    override fun toString() = "Tool(toolCallId=$toolCallId, content=$content)"
}
