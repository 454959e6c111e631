/*
 * Wraps user text as a ChatMessage with a short toString.
 */
package app.assistant

data class UserMessage(val content: String) : ChatMessage {
    override fun toString() = "User(content=$content)"
}
